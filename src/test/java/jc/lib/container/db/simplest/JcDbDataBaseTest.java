/*
 * Integration tests of the simple database class against the test database. One shared connection
 * is opened before all tests and closed after them, and before each test the table is dropped and
 * recreated empty. Tests that need read-only, vetoing or keep-alive behaviour open their own
 * connections under their own aliases.
 */
package jc.lib.container.db.simplest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jc.lib.container.db.TestDb;
import jc.lib.data.EJcDeniability;

class JcDbDataBaseTest {

	private static final String T = "jc_simple_t";
	private static JcDbDataBase sDb;

	@BeforeAll
	static void open() throws Exception {
		sDb = new JcDbDataBase(TestDb.settings("simple", false, false));
	}

	@AfterAll
	static void close() {
		sDb.close();
	}

	@BeforeEach
	void table() throws SQLException {
		// Recreating the table before each test restarts the auto-increment ids and hides rows
		// left by other tests.
		sDb.sqlExecute("DROP TABLE IF EXISTS " + T);
		sDb.sqlExecute("CREATE TABLE " + T + " (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(40), data BLOB)");
	}

	@Test
	void idsBlobsOneValueAndReadOnly() throws Exception {
		final int id = sDb.sqlUpdate_getId("INSERT INTO " + T + "(name) VALUES (?)", "anna");
		// Two inserts in a row into the auto-increment table get consecutive ids.
		assertEquals(id + 1, sDb.sqlUpdate_getId("INSERT INTO " + T + "(name) VALUES (?)", "bert"));
		assertEquals("anna", sDb.getOneValueString("SELECT name FROM " + T + " WHERE id=?", "name", String.valueOf(id)));
		// No row has id -1, so the result is null rather than an exception.
		assertNull(sDb.getOneValueString("SELECT name FROM " + T + " WHERE id=?", "name", "-1"));

		final int blobId = sDb.sqlUpdateBLOB_getId("INSERT INTO " + T + "(name, data) VALUES (?, ?)", "blob", new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		final ResultSet rs = sDb.sqlQuery("SELECT data FROM " + T + " WHERE id=?", String.valueOf(blobId));
		assertTrue(rs.next());
		assertArrayEquals(new byte[] { 1, 2, 3 }, rs.getBytes("data"));
		rs.close();

		final JcDbDataBase ro = new JcDbDataBase(TestDb.settings("simple-ro", true, false));
		// A read-only connection rejects updates with the one shared READONLYEXCEPTION instance
		// but still answers reads.
		assertSame(JcDbDataBase.READONLYEXCEPTION, assertThrows(SQLException.class, () -> ro.sqlUpdate("INSERT INTO " + T + "(name) VALUES (?)", "carl")));
		assertEquals("bert", ro.getOneValueString("SELECT name FROM " + T + " WHERE id=?", "name", String.valueOf(id + 1)));
		ro.close();
	}

	@Test
	void oneValueClosesItsStatement() throws Exception {
		final List<Statement> statements = new ArrayList<>();
		// The subclass records the statement behind each query, so the test can check that
		// getOneValueString closes it both when a row is found and when none is.
		final JcDbDataBase db = new JcDbDataBase(TestDb.settings("one-value", false, false)) {
			@Override
			public ResultSet sqlQuery(final String pQueryTemplate, final String... pValues) throws SQLException {
				final ResultSet ret = super.sqlQuery(pQueryTemplate, pValues);
				statements.add(ret.getStatement());
				return ret;
			}
		};
		assertEquals("1", db.getOneValueString("SELECT 1 AS v", "v"));
		assertNull(db.getOneValueString("SELECT 1 AS v FROM DUAL WHERE 1=0", "v"));
		// Two calls giving two statements shows that getOneValueString goes through sqlQuery.
		assertEquals(2, statements.size());
		for (final Statement s : statements) assertTrue(s.isClosed());
		db.close();
	}

	@Test
	void autoInsertAndAutoUpdate() throws Exception {
		assertEquals(1, sDb.autoInsert(T, row(null, "dora")));
		assertEquals(1, sDb.autoInsert(T, row(null, "emil")));
		final String id = sDb.getOneValueString("SELECT id FROM " + T + " WHERE name=?", "id", "dora");
		assertEquals(1, sDb.autoUpdate(T, row(id, "dana")));
		assertEquals("dana", sDb.getOneValueString("SELECT name FROM " + T + " WHERE id=?", "name", id));
		// GROUP_CONCAT over the other rows shows that the update changed only the row with the
		// given id.
		assertEquals("emil", sDb.getOneValueString("SELECT GROUP_CONCAT(name) AS n FROM " + T + " WHERE id<>?", "n", id));
	}

	@Test
	void closeVetoedByListener() throws Exception {
		final JcDbDataBase db = new JcDbDataBase(TestDb.settings("veto", false, false));
		// A listener that always answers DENY makes close return false and leaves the connection
		// open; once it is removed, close succeeds.
		final IJcDbDataBaseListener deny = pDb -> EJcDeniability.DENY;
		db.addListener(deny);
		assertFalse(db.close());
		assertFalse(db.isClosed());
		db.removeListener(deny);
		assertTrue(db.close());
		assertTrue(db.isClosed());
	}

	@Test
	void keepAliveThroughManager() throws Exception {
		final JcDbDataBase db = new JcDbDataBase(TestDb.settings("keepalive", true, true));
		// Keep-alive settings register the connection in the default manager under its alias, and
		// closing removes it again.
		assertSame(db, JcDbManager.getDefaultDbManager().getDbByAlias("keepalive"));
		assertTrue(db.sendKeepAlive());
		// The keep-alive thread is found by its name, which ends with the alias.
		final Thread t = Thread.getAllStackTraces().keySet().stream().filter(pT -> pT.getName().equals("JcDbKeepAliveThread for keepalive")).findFirst().orElseThrow();
		while (t.getState() != Thread.State.TIMED_WAITING) Thread.sleep(10);
		assertTrue(db.close());
		// close must end the thread within five seconds.
		t.join(5000);
		assertFalse(t.isAlive());
		assertNull(JcDbManager.getDefaultDbManager().getDbByAlias("keepalive"));
	}

	/**
	 * Titles and values line up by index; the middle pair is null on both sides, and the id is
	 * null for inserts.
	 */
	private static IJcDbObject row(final String pId, final String pName) {
		return new IJcDbObject() {
			@Override
			public String[] getDbColumnTitles() {
				return new String[] { "id", null, "name" };
			}

			@Override
			public String[] getDbValues() {
				return new String[] { pId, null, pName };
			}
		};
	}

}
