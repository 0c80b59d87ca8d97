// Library example: database settings from an ini text, connect, autoInsert a row, read it back.
// Needs the built classes and the driver (mvn -B -q -o package -DskipTests) and the database
// settings in JC_TEST_DB_URL, JC_TEST_DB_USER and JC_TEST_DB_PASSWORD (as tools/test.sh sets them).
// Run from the project root:
//   jshell --class-path target/classes:target/lib/mysql-connector-j-8.4.0.jar examples/db-example.jsh
import jc.lib.container.db.JcDbSettings;
import jc.lib.container.db.simplest.IJcDbObject;
import jc.lib.container.db.simplest.JcDbDataBase;

String ini = "name=example\n" +
	"driver=" + JcDbSettings.MYSQL_DRIVER + "\n" +
	"url=" + System.getenv("JC_TEST_DB_URL") + "\n" +
	"user=" + System.getenv("JC_TEST_DB_USER") + "\n" +
	"password=" + System.getenv("JC_TEST_DB_PASSWORD") + "\n" +
	"readonly=false\n";
JcDbDataBase db = new JcDbDataBase(JcDbSettings.create(ini.getBytes()));
db.sqlExecute("CREATE TABLE IF NOT EXISTS example_person (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(40))");

// Titles before the null are id columns; autoInsert writes the others.
IJcDbObject ada = new IJcDbObject() {
	public String[] getDbColumnTitles() { return new String[] { "id", null, "name" }; }
	public String[] getDbValues() { return new String[] { null, null, "Ada" }; }
};
System.out.println("inserted rows: " + db.autoInsert("example_person", ada));
System.out.println("read back: " + db.getOneValueString("SELECT id, name FROM example_person WHERE id=LAST_INSERT_ID()", "name"));
System.out.println("keep-alive ping: " + db.sendKeepAlive());
db.close();
/exit
