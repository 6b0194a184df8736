/*
 * Pairs one parent profession string with an array of child profession strings; the array
 * reference is stored and returned as given, without copying, so later changes to the caller's
 * array show through getSonPro.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

public class ProfessionEntity implements Serializable {

    private String parentPro;
    private String[] sonPro;

    public ProfessionEntity() {
    }

    /**
     * Either argument may be null; nothing is validated.
     */
    public ProfessionEntity(String parentPro, String[] sonPro) {
        this.parentPro = parentPro;
        this.sonPro = sonPro;
    }

    public String getParentPro() {
        return parentPro;
    }

    public void setParentPro(String parentPro) {
        this.parentPro = parentPro;
    }

    public String[] getSonPro() {
        return sonPro;
    }

    public void setSonPro(String[] sonPro) {
        this.sonPro = sonPro;
    }
}
