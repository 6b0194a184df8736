package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * Result-map response whose payload combines a member page, that member's clubs and an integer
 * friend flag.
 */
public class MemberDetialInfo extends BaseResultMapInfo<MemberDetialInfo.MemberDetial> {

    public static class MemberDetial{
        private int isfriend;

        /**
         * Despite the is prefix, this returns the raw integer flag rather than a boolean; it is 0
         * unless a value was assigned.
         */
        public int isIsfriend() {
            return isfriend;
        }

        public void setIsfriend(int isfriend) {
            this.isfriend = isfriend;
        }

        public MemberInfo getPage() {
            return page;
        }

        public void setPage(MemberInfo page) {
            this.page = page;
        }

        public List<ClubShowInfo.Club> getClubs() {
            return Clubs;
        }

        public void setClubs(List<ClubShowInfo.Club> clubs) {
            Clubs = clubs;
        }

        private MemberInfo page;
        /**
         * The field name begins with a capital letter, so any mapper that binds by field name
         * expects a key spelled Clubs.
         */
        private List<ClubShowInfo.Club> Clubs;
    }
}
