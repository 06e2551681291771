/*
 * A Serializable base holding archived, deleted and visible flags, creation, deletion and
 * modification timestamps, and the ids of the users behind each change, all read and written
 * through plain getters and setters. The fields are protected so subclasses can use them directly.
 * Business overrides isDeleted and setDeleted to use its own fDeleted field instead of deleted.
 */
package gmail.com.snapfixapp.model;

import java.io.Serializable;

public class Base implements Serializable{
    /**
     * The booleans start false, so a new instance is not visible until setVisible(true) is called.
     */
    protected boolean archived;
    protected boolean deleted;
    protected boolean visible;
    /**
     * Timestamps and user ids start at 0 until they are set.
     */
    protected long createdTS;
    protected long deletedTS;
    protected long idUserCreated;
    protected long idUserDeleted;
    protected long idUserModified;
    protected long modifiedTS;

    public long getCreatedTS() {
        return createdTS;
    }

    public long getDeletedTS() {
        return deletedTS;
    }

    public long getIdUserCreated() {
        return idUserCreated;
    }

    public long getIdUserDeleted() {
        return idUserDeleted;
    }

    public long getIdUserModified() {
        return idUserModified;
    }

    public long getModifiedTS() {
        return modifiedTS;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setCreatedTS(long createdTS) {
        this.createdTS = createdTS;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDeletedTS(long deletedTS) {
        this.deletedTS = deletedTS;
    }

    public void setIdUserCreated(long idUserCreated) {
        this.idUserCreated = idUserCreated;
    }

    public void setIdUserDeleted(long idUserDeleted) {
        this.idUserDeleted = idUserDeleted;
    }

    public void setIdUserModified(long idUserModified) {
        this.idUserModified = idUserModified;
    }

    public void setModifiedTS(long modifiedTS) {
        this.modifiedTS = modifiedTS;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
