package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;

class DbutilsTest {
    @TempDir
    Path dir;

    @Test
    void createInsertAndReadBack() throws Exception {
        dbutils._process_globals();
        SQL sql = new SQL();
        sql.InitializeSQLite(dir.toString(), "t.db", true);
        dbutils._createtable(sql, "t", Common.createMap(new Object[] {"id", dbutils._db_integer, "call", dbutils._db_text}), "id");
        List rows = new List();
        rows.Initialize();
        rows.Add(Common.createMap(new Object[] {"id", 1, "call", "DL1AB"}).getObject());
        rows.Add(Common.createMap(new Object[] {"id", 2, "call", "F4XY"}).getObject());
        dbutils._insertmaps(sql, "t", rows);
        List table = dbutils._executememorytable(sql, "SELECT call FROM t ORDER BY id", null, 0);
        assertEquals(2, table.getSize());
        assertArrayEquals(new String[] {"DL1AB"}, (String[]) table.Get(0));
        assertArrayEquals(new String[] {"F4XY"}, (String[]) table.Get(1));
        sql.Close();
    }
}
