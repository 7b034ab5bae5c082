/*
 * Immutable pair of a skill identifier and its stage, compared, hashed and printed by both strings
 * together. Two skills with the same id but different stages are therefore not equal.
 */
package app.alexa.model;

import support.Preconditions;

/**
 * POJO class that holds the Skill Id and Skill stage
 **/

public final class AlexaSkill {

    public final String skillId;
    public final String stage;

    public AlexaSkill(final String skillId, final String stage) {
        this.skillId = skillId;
        this.stage = stage;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof AlexaSkill)) return false;
        final AlexaSkill other = (AlexaSkill) o;
        if (!Preconditions.equal(skillId, other.skillId)) return false;
        if (!Preconditions.equal(stage, other.stage)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The result is 31*h(skillId) + h(stage); with only stage null it is 31 times the id's
        // hash, and with both null it is 0.
        int hashCode = 0;
        hashCode = 31 * hashCode + (skillId == null ? 0 : skillId.hashCode());
        hashCode = 31 * hashCode + (stage == null ? 0 : stage.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        // The printed label is "id", not the field name skillId.
        return "AlexaSkill(" + "id=" + skillId + ", stage=" + stage + ')';
    }
}
