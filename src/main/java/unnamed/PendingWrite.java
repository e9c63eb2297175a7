/*
 * Plain holder of an id, a table name and the ContentValues to write.
 */
package unnamed;

import android.content.ContentValues;

/**
 * Pending write operation.
 */
public final class PendingWrite {

    public int id;

    public String table;

    public ContentValues values;
}
