/*
 * Only a namespace for Medal, which pairs a lit logo, an unlit logo and a note, and the outer
 * class has no fields.
 */
package com.velbenor.sports.model.bean;

/**
 * 勋章
 */
public class MedalInfoList {
    public static class Medal {
        private String logo;
        private String notLightLogo;
        private String note;

        public String getLogo() {
            return logo;
        }

        public String getNotLightLogo() {
            return notLightLogo;
        }

        public String getNote() {
            return note;
        }
    }
}
