/*
 * Carries one ask-for-help record as four long ids: the record itself, the student, the mood
 * update it was raised from, and the SOS request later linked to it. Instances come from the full
 * constructor, the no-argument constructor plus setters, or the nested builder. The builder's
 * build() calls the full constructor, so any field left unset is 0. equals and hashCode both use
 * all four ids, so two DTOs match only when every id matches.
 */
package com.fenvidor.focus.server.askforhelp.dto;

public class AskForHelpDTO {

    /**
     * The controller passes this id to look up an SOS request and treats a null result as the
     * record still being pending.
     */
    private long ask_for_help_id;
    private long student_id;
    /**
     * The controller compares this value with the id of the student's latest mood update; when it
     * is greater or equal, no new record is created.
     */
    private long mood_update_id;
    private long sos_request_id;

    public AskForHelpDTO(final long ask_for_help_id, final long student_id, final long mood_update_id, final long sos_request_id) {
        this.ask_for_help_id = ask_for_help_id;
        this.student_id = student_id;
        this.mood_update_id = mood_update_id;
        this.sos_request_id = sos_request_id;
    }

    public AskForHelpDTO() {
    }

    public long getAsk_for_help_id() {
        return this.ask_for_help_id;
    }

    public long getStudent_id() {
        return this.student_id;
    }

    public long getMood_update_id() {
        return this.mood_update_id;
    }

    public long getSos_request_id() {
        return this.sos_request_id;
    }

    public void setAsk_for_help_id(final long ask_for_help_id) {
        this.ask_for_help_id = ask_for_help_id;
    }

    public void setStudent_id(final long student_id) {
        this.student_id = student_id;
    }

    public void setMood_update_id(final long mood_update_id) {
        this.mood_update_id = mood_update_id;
    }

    public void setSos_request_id(final long sos_request_id) {
        this.sos_request_id = sos_request_id;
    }

    @Override
    public boolean equals(final Object o) {
        if(o == this) return true;
        if(!(o instanceof AskForHelpDTO)) return false;
        final AskForHelpDTO other = (AskForHelpDTO) o;
        // Asking the other object whether it accepts this one keeps equals symmetric: a subclass
        // can override canEqual to refuse equality with a plain AskForHelpDTO.
        if(!other.canEqual(this)) return false;
        if(this.getAsk_for_help_id() != other.getAsk_for_help_id()) return false;
        if(this.getStudent_id() != other.getStudent_id()) return false;
        if(this.getMood_update_id() != other.getMood_update_id()) return false;
        if(this.getSos_request_id() != other.getSos_request_id()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AskForHelpDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $ask_for_help_id = this.getAsk_for_help_id();
        // >>> binds tighter than ^, so this XORs the high 32 bits into the low 32 before the int
        // cast keeps the low half. For ids (1, 0, 0, 0) the result goes 60, 3540, 208860,
        // 12322740.
        result = result * PRIME + (int) ($ask_for_help_id >>> 32 ^ $ask_for_help_id);
        final long $student_id = this.getStudent_id();
        result = result * PRIME + (int) ($student_id >>> 32 ^ $student_id);
        final long $mood_update_id = this.getMood_update_id();
        result = result * PRIME + (int) ($mood_update_id >>> 32 ^ $mood_update_id);
        final long $sos_request_id = this.getSos_request_id();
        result = result * PRIME + (int) ($sos_request_id >>> 32 ^ $sos_request_id);
        return result;
    }

    public String toString() {
        return "AskForHelpDTO(ask_for_help_id=" + this.getAsk_for_help_id() + ", student_id=" + this.getStudent_id() + ", mood_update_id=" + this.getMood_update_id() + ", sos_request_id=" + this.getSos_request_id() + ")";
    }

    public static AskForHelpDTOBuilder builder() {
        return new AskForHelpDTOBuilder();
    }

    /**
     * Each setter returns the same builder so calls can be chained; fields keep Java's default 0
     * until set.
     */
    public static class AskForHelpDTOBuilder {
        private long ask_for_help_id;
        private long student_id;
        private long mood_update_id;
        private long sos_request_id;

        AskForHelpDTOBuilder() {
        }

        public AskForHelpDTOBuilder ask_for_help_id(final long ask_for_help_id) {
            this.ask_for_help_id = ask_for_help_id;
            return this;
        }

        public AskForHelpDTOBuilder student_id(final long student_id) {
            this.student_id = student_id;
            return this;
        }

        public AskForHelpDTOBuilder mood_update_id(final long mood_update_id) {
            this.mood_update_id = mood_update_id;
            return this;
        }

        public AskForHelpDTOBuilder sos_request_id(final long sos_request_id) {
            this.sos_request_id = sos_request_id;
            return this;
        }

        public AskForHelpDTO build() {
            return new AskForHelpDTO(ask_for_help_id, student_id, mood_update_id, sos_request_id);
        }

        public String toString() {
            return "AskForHelpDTO.AskForHelpDTOBuilder(ask_for_help_id=" + this.ask_for_help_id + ", student_id=" + this.student_id + ", mood_update_id=" + this.mood_update_id + ", sos_request_id=" + this.sos_request_id + ")";
        }
    }
}
