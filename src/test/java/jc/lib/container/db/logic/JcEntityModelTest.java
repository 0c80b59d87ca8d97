/*
 * Integration tests of the entity model against the test database. fill creates and fills a table
 * once through a separate connection, records the table's database-qualified name and opens the
 * shared connection the tests use. Each test then writes a model ini file into a temporary folder
 * and checks selects, table lists or column checks.
 */
package jc.lib.container.db.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.container.db.TestDb;
import jc.lib.container.db.simplest.JcDbDataBase;

class JcEntityModelTest {

	@TempDir
	static Path sDir;
	private static JcDataBase sDb;
	private static String sTable;

	@BeforeAll
	static void fill() throws Exception {
		final JcDbDataBase setup = new JcDbDataBase(TestDb.settings("logic-setup", false, false));
		// Dropping the table first lets the setup run again after an earlier run left the table
		// behind.
		setup.sqlExecute("DROP TABLE IF EXISTS jc_model_t");
		setup.sqlExecute("CREATE TABLE jc_model_t (id INT PRIMARY KEY, name VARCHAR(40))");
		setup.sqlUpdate("INSERT INTO jc_model_t VALUES (?, ?), (?, ?)", "1", "eva", "2", "finn");
		// The table name is qualified with the current database so that it matches the names used
		// in the model lines.
		sTable = setup.getOneValueString("SELECT DATABASE() AS d", "d") + ".jc_model_t";
		setup.close();
		sDb = new JcDataBase(TestDb.settings("logic", false, false));
	}

	private static JcEntityModel model(final String... pLines) throws Exception {
		// Each call writes a fresh temporary file, so models built by different tests never share
		// a file.
		final File f = Files.write(Files.createTempFile(sDir, "model", ".ini"), List.of(pLines)).toFile();
		return new JcEntityModel("Person", sDb, f);
	}

	/**
	 * Counts the rows by moving the cursor to the end, so the result set cannot be read again
	 * afterwards.
	 */
	private static int rows(final ResultSet pRs) throws SQLException {
		int ret = 0;
		while (pRs.next()) ret++;
		return ret;
	}

	@Test
	void modelSelectsWithAndWithoutWhere() throws Exception {
		// Lines starting with a colon name a table-qualified column, and the line starting with ?
		// is a select template whose ?cols? and ?where? placeholders get filled in.
		final JcEntityModel m = model("[Person]", ":" + sTable + ".id,id,false,INT,Id", ":" + sTable + ".name,who,false,VARCHAR,Name", "?SELECT ?cols? FROM " + sTable + " ?where?");
		assertEquals(2, rows(m.sqlSelect()));
		final ResultSet rs = m.sqlSelect("id=2");
		assertTrue(rs.next());
		// Only the row with id 2 comes back, so the where text reached the query.
		assertEquals("finn", rs.getString(2));
		assertFalse(rs.next());

		assertEquals(List.copyOf(m.getAllTables()), List.copyOf(sDb.getAllTables()));
		sDb.checkAllTablesExist(false);
	}

	@Test
	void selectWithoutColsKeepsItsText() throws Exception {
		// Without ?cols? the select list id,name stays as written, so the column can be read by
		// its name.
		final JcEntityModel m = model(":" + sTable + ".id,id,false,INT,Id", "?SELECT id,name FROM " + sTable + " ?where?");
		final ResultSet rs = m.sqlSelect("id=1");
		assertTrue(rs.next());
		assertEquals("eva", rs.getString("name"));
	}

	@Test
	void linesOfOnlySpacesOrTabsAreSkipped() throws Exception {
		assertEquals(1, model("  ", ":" + sTable + ".id,id,false,INT,Id", "\t\t").getAllColumns().size());
	}

	@Test
	void checkCreatesMissingTable() throws Exception {
		final String name = sTable + "_new";
		sDb.execute("DROP TABLE IF EXISTS " + name);
		final JcDataBase db = new JcDataBase(TestDb.settings("logic-create", false, false));
		// Constructing the table object registers it with db, and checkAllTablesExist(true) then
		// creates it; DESCRIBE fails if the table is missing.
		new JcTable(name, null, db);
		db.checkAllTablesExist(true);
		db.query("DESCRIBE " + name).close();
		db.mStatement.getConnection().close();
	}

	@Test
	void columnCheck() throws Exception {
		for (final JcTable t : model(":" + sTable + ".name,name,false,VARCHAR,Name").getAllTables()) t.checkColumnsExist();
		final JcTable t = model(":" + sTable + ".id,id,false,INT,Id", ":" + sTable + ".nope,nope,false,INT,Nope").getAllTables().iterator().next();
		// The message must name the missing column in angle brackets.
		assertTrue(assertThrows(SQLException.class, t::checkColumnsExist).getMessage().contains("<nope>"));
	}

}
