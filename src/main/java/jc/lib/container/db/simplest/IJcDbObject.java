package jc.lib.container.db.simplest;

/**
 * Object that JcDbDataBase.autoInsert and autoUpdate can write as one row. Both arrays run in the
 * same column order; "id" columns identify the row.
 */
public interface IJcDbObject {
	String[] getDbColumnTitles();
	String[] getDbValues();
}
