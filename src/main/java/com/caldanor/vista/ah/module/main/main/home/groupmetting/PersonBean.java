/*
 * Carries a pickable person's ids, name, avatar, leader value and a selected flag. It plugs into
 * the index bar library by returning the name as the text to convert to pinyin. Identity rests on
 * id alone, because equals and hashCode both use it. Two beans with the same id are equal even
 * when their names or selection differ, and all beans with a null id are equal to each other.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A person who can be picked (meeting participant, receiver of a notice). It is sorted and indexed
 * by its name, passed between screens in intents, and two beans with the same id are the same
 * person, so a HashSet of picked persons holds each one once.
 */
public class PersonBean extends BaseIndexPinyinBean implements Serializable {

    private String id;
    private String userId;
    private String personName;
    private String avatar;
    private String leader;
    /**
     * Mutable UI state that is not part of equality, so toggling it never moves the bean within a
     * HashSet.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    /**
     * Changing the id of a bean already in a HashSet leaves it filed under its old hash, so the
     * set can no longer find it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getTarget() {
        // The name is converted to pinyin for sorting and for the index letter.
        return personName;
    }

    /**
     * The name, as shown in labels and in the "remove ...?" question.
     */
    @Override
    public String toString() {
        // Returns null when personName was never set.
        return personName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PersonBean)) {
            return false;
        }
        String otherId = ((PersonBean) o).id;
        // A null-safe comparison in which two null ids count as equal.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
