/*
 * Exercises dbutils against a fresh SQLite file t.db in a temporary folder for each test: table
 * creation and insertion, schema changes and the stored version, record updates, deletes and batch
 * inserts, query output as HTML, CSV, map, JSON and dated rows, and copying log rows between
 * databases. Before each test the process globals of dbutils and starter are reset, and starter's
 * date separator and day, month and year positions are fixed, so the date-formatting results are
 * predictable.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;

class DbutilsTest {
    @TempDir
    Path dir;
    SQL sql = new SQL();

    @BeforeEach
    void open() throws Exception {
        dbutils._process_globals();
        starter._process_globals();
        // With separator "." and day, month, year at positions 0, 1 and 2, a stored "20240501" is
        // expected back as "01.05.2024".
        starter._vardatumtrenn = ".";
        starter._vardatumposd = 0;
        starter._vardatumposm = 1;
        starter._vardatumposy = 2;
        sql.InitializeSQLite(dir.toString(), "t.db", true);
    }

    private static Map map(Object... kv) {
        return Common.createMap(kv);
    }

    /**
     * Creates table t with integer key id and text column call, then inserts each key/value array
     * as one map row; with no rows it only creates the table.
     */
    private void table(Object[]... rows) throws Exception {
        dbutils._createtable(sql, "t", map("id", dbutils._db_integer, "call", dbutils._db_text), "id");
        List l = new List();
        l.Initialize();
        for (Object[] r : rows) l.Add(map(r).getObject());
        dbutils._insertmaps(sql, "t", l);
    }

    @Test
    void createInsertAndReadBack() throws Exception {
        table(new Object[] {"id", 1, "call", "DL1AB"}, new Object[] {"id", 2, "call", "F4XY"});
        // Each row of the memory table is a String array of the selected columns, so a one-column
        // query gives one-element arrays.
        List rows = dbutils._executememorytable(sql, "SELECT call FROM t ORDER BY id", null, 0);
        assertEquals(2, rows.getSize());
        assertArrayEquals(new String[] {"DL1AB"}, (String[]) rows.Get(0));
        assertArrayEquals(new String[] {"F4XY"}, (String[]) rows.Get(1));
    }

    @Test
    void schema() throws Exception {
        table();
        assertTrue(dbutils._dbtableexists(sql, "t"));
        // Adding Band twice still leaves three columns (id, call, Band), so an existing column is
        // skipped instead of failing.
        dbutils._addcolumnstotable(sql, "t", map("Band", "TEXT"));
        dbutils._addcolumnstotable(sql, "t", map("Band", "TEXT"));
        assertEquals(3, sql.ExecQuery("SELECT * FROM t").getColumnCount());
        dbutils._addcolumntotable(sql, "t", "Mode", "TEXT");
        assertTrue(dbutils._existcolumnintable(sql, "t", "Mode"));
        assertFalse(dbutils._existcolumnintable(sql, "t", "Zeit"));
        // A table made by _createtable reports version 1 until _setdbversion changes it.
        assertEquals(1, dbutils._getdbversion(sql));
        dbutils._setdbversion(sql, 4);
        assertEquals(4, dbutils._getdbversion(sql));
        sql.Close();
        // Reopens the file with the create flag off before the drop, so the drop is checked
        // against the same existing file.
        sql.InitializeSQLite(dir.toString(), "t.db", false);
        dbutils._droptable(sql, "t");
        assertFalse(dbutils._dbtableexists(sql, "t"));
    }

    @Test
    void records() throws Exception {
        table(new Object[] {"id", 1, "call", "DL1AB"}, new Object[] {"id", 2, "call", "F4XY"}, new Object[] {"id", 3, "call", "OE5XY"});
        dbutils._updaterecord(sql, "t", "call", "DL2CD", map("id", 1));
        dbutils._updaterecord2(sql, "t", map("call", "F5AA"), map("id", 2));
        dbutils._deleterecord(sql, "t", map("id", 3));
        assertEquals("DL2CD,F5AA", sql.ExecQuerySingleResult("SELECT group_concat(call) FROM (SELECT call FROM t ORDER BY id)"));
        // The delete map holds an id given as an empty string, yet the count of 1 expected
        // afterwards shows the F5AA row is removed.
        dbutils._deleterecordneu(sql, "t", map("call", "F5AA", "id", ""));
        assertEquals("1", sql.ExecQuerySingleResult("SELECT COUNT(*) FROM t"));
        List dup = new List();
        dup.Initialize();
        Map same = map("id", 9, "call", "X");
        dup.Add(same.getObject());
        dup.Add(same.getObject());
        dbutils._insertmaps(sql, "t", dup);
        assertEquals("1", sql.ExecQuerySingleResult("SELECT COUNT(*) FROM t"), "the same map twice inserts nothing");
        // The second map names a column that t does not have, so this batch fails; the final check
        // expects neither id 7 nor id 8.
        List bad = new List();
        bad.Initialize();
        bad.Add(map("id", 7, "call", "A").getObject());
        bad.Add(map("id", 8, "nocol", "B").getObject());
        dbutils._insertmaps(sql, "t", bad);
        sql.ExecNonQuery("INSERT INTO t (id, call) VALUES (10, 'Z')");
        sql.Close();
        // Reopening the file makes sure both the rollback and the later direct insert are read
        // back from disk.
        sql.InitializeSQLite(dir.toString(), "t.db", false);
        assertEquals("DL2CD,Z", sql.ExecQuerySingleResult("SELECT group_concat(call) FROM (SELECT call FROM t ORDER BY id)"),
                "a failed insert is rolled back and later statements are committed");
    }

    @Test
    void queries() throws Exception {
        sql.ExecNonQuery("CREATE TABLE q (Call TEXT, Band TEXT, ID INTEGER)");
        sql.ExecNonQuery("INSERT INTO q VALUES ('DL1AB', '20m', 5), ('F4XY', '40m', 6), ('OE5XY', NULL, 7)");
        // With maxrows 2 and the ID column index 2, the header marks ID as col_hid and only DL1AB
        // and F4XY are written.
        String html = dbutils._executehtml(sql, "SELECT Call, Band, ID FROM q", null, 2, false);
        assertTrue(html.contains("<tr>\n<th>Call</th><th>Band</th><th id='col_hid'>ID</th></tr>"), html);
        assertTrue(html.contains("<tr class='odd'><td>DL1AB</td><td>20m</td><td id='col_hid'></td></tr>"), html);
        assertFalse(html.contains("OE5XY"), "at most maxrows rows");
        List csv = dbutils._executememorytable_csv(sql, "SELECT Call, Band FROM q", null, 0, ";");
        assertEquals("Call;Band", csv.Get(0));
        assertEquals("DL1AB;20m", csv.Get(1));
        // The CSV list starts with the header row, so the third data row (OE5XY with a NULL band)
        // sits at index 3 and ends in an empty field.
        assertEquals("OE5XY;", csv.Get(3));
        Map first = dbutils._executemap(sql, "SELECT Call, Band FROM q WHERE ID = ?", new String[] {"7"});
        // Map keys come back lower-cased, and the NULL band is read as an empty string; a query
        // with no row gives an uninitialized map.
        assertEquals("", first.Get("band"));
        assertFalse(dbutils._executemap(sql, "SELECT Call FROM q WHERE ID = 99", null).IsInitialized());
        List types = Common.ArrayToList(new Object[] {dbutils._db_text, dbutils._db_integer});
        // The types list gives one type per selected column, and maxrows 1 keeps only the DL1AB
        // row under the key "root".
        Map json = dbutils._executejson(sql, "SELECT Call, ID FROM q", null, 1, types);
        assertEquals("[{Call=DL1AB, ID=5}]", String.valueOf(json.Get("root")));

        sql.ExecNonQuery("CREATE TABLE d (Datum TEXT, Call TEXT, Kommentar TEXT, ID INTEGER)");
        sql.ExecNonQuery("INSERT INTO d VALUES ('20240501', 'DL1AB', 'nett', 1), ('20240502', 'F4XY', '<GRIDSQUARE:6>JO60XW hallo', 2), ('20240503', 'X', 'y', 3)");
        List dated = dbutils._executememorytable_datum(sql, "SELECT Datum, Call FROM d", null, (byte) 0, 2);
        assertEquals(2, dated.getSize(), "at most maxrows rows");
        assertEquals("01.05.2024", ((String[]) dated.Get(0))[0]);
        assertEquals("", ((String[]) dbutils._executememorytable_datum(sql, "SELECT NULL", null, (byte) 0, 0).Get(0))[0]);
        String page = dbutils._executehtmldatum(sql, "SELECT Datum, Call, Kommentar, ID FROM d", null, 0, false, (byte) 0);
        assertTrue(page.contains("<td id='col_nowarp'>01.05.2024</td>"), page);
        // The GRIDSQUARE tag is stripped from the visible comment of the second row, leaving
        // "hallo".
        assertTrue(page.contains("<td>hallo</td><td id='col_hid'></td><td id='col_hid'></td></tr>"), "a row's hidden comment is its own: " + page);
        assertTrue(page.contains("<td></td><td id='col_hid'></td><td id='col_hid'>nett</td></tr>"), page);
    }

    @Test
    void logCopy() throws Exception {
        SQL src = new SQL();
        src.InitializeSQLite(dir.toString(), "src.db", true);
        // starter._tablegenquery creates the log table in both files; the target then also gets
        // the Quelle, Quell_ID and BandCng columns that the copy fills.
        src.ExecNonQuery(starter._tablegenquery);
        src.ExecNonQuery("INSERT INTO log (Datum, Call, Band, Mode) VALUES ('20240501', 'DL1AB', '14074', 'CW'), ('20240502', 'F4XY', '40m', 'SSB')");
        src.Close();
        sql.ExecNonQuery(starter._tablegenquery);
        dbutils._addcolumnstotable(sql, "log", map("Quelle", "TEXT", "Quell_ID", "TEXT", "BandCng", "TEXT"));
        src.InitializeSQLite(dir.toString(), "src.db", false);
        // An empty query copies all log rows; each copy gets the given source name in Quelle and
        // its source row id in Quell_ID, so F4XY, the second row, gets 2.
        Map r = dbutils._sql_to_sql(src, sql, "", "import1");
        assertEquals("0", r.Get("Error"));
        assertEquals(2, r.Get("Count"));
        assertEquals("F4XY|import1|2", sql.ExecQuerySingleResult("SELECT Call || '|' || Quelle || '|' || Quell_ID FROM log WHERE Call = 'F4XY'"));
        assertEquals("1", dbutils._sql_to_sql(src, sql, "SELECT * FROM nolog", "x").Get("Error"));
        src.Close();

        sql.ExecNonQuery("DELETE FROM log");
        // A WHERE fragment instead of a full query must throw; the next call with a full SELECT
        // keeps only the CW row, and its band "14074" is expected back as "20m" in BandCng.
        assertThrows(Exception.class, () -> Fx.run(() -> dbutils._sql_to_sql_qsl(sql, dir.toString(), "src.db", "NoColumn = 1", "qsl")));
        Fx.run(() -> dbutils._sql_to_sql_qsl(sql, dir.toString(), "src.db", "SELECT * FROM log WHERE Mode = 'CW'", "qsl"));
        assertEquals("DL1AB|20m|qsl|1", sql.ExecQuerySingleResult("SELECT group_concat(Call || '|' || BandCng || '|' || Quelle || '|' || Quell_ID) FROM log"));
    }
}
