/*
 * End-to-end checks of the Export page: each test writes a Setup.udx pointing the log folder at a
 * temporary directory, starts the program, and prepares a log database Export.db and a position
 * table BergePos.db. The tests then press page buttons by id and read the written HTML files and
 * the result label. The summit export is checked for activated and worked summits per band, for
 * positions from BergePos.db, for a summit fetched over HTTP and saved there, and for a locator
 * turned into coordinates. A missing target folder must be reported as a failure, and the
 * positions page must plot the own positions from the log comments.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.ButtonBase;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4j.objects.SQL;

class ExportTest {
    @TempDir
    Path dir;
    HttpServer server;

    @BeforeEach
    void start() throws Exception {
        // The HTTP server is started before the program and stopped after each test.
        server = StandIn.start();
        // The log folder is written with forward slashes so the path is read back the same on
        // every platform.
        Files.writeString(dir.resolve("Setup.udx"), "Setup_LogPfad=" + dir.toString().replace("\\", "/") + "\n");
        Fx.startProgram(dir);
        SQL sql = new SQL();
        sql.InitializeSQLite(dir.toString(), "Export.db", true);
        sql.ExecNonQuery(starter._tablegenquery);
        // All three contacts are made from DM/SX-001; the first and third carry MYLAT/MYLON own
        // positions, and the second has no worked summit, only a GRIDSQUARE locator.
        sql.ExecNonQuery("INSERT INTO log (Datum,Zeit,Call,Band,Mode,vomBerg,zumBerg,Kommentar) VALUES "
                + "('20240501','1000','DL1ABC','2m','FM','DM/SX-001','DM/SX-002','<MYLAT:7>50.9167<MYLON:7>13.9333'),"
                + "('20240501','1010','DL2XYZ','70cm','FM','DM/SX-001','','<GRIDSQUARE:6>JO61AA'),"
                + "('20240501','1020','DL3QQ','2m','FM','DM/SX-001','DM/SX-003','<MYLAT:4>50.5<MYLON:4>12.6')");
        sql.Close();
        sql.InitializeSQLite(dir.toString(), "BergePos.db", true);
        sql.ExecNonQuery("CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
        // DM/SX-001 is stored with an extra ";DLFF-0123" suffix; the export is still expected to
        // place it at 50.9167, 13.9333, while DM/SX-003 is absent here on purpose.
        sql.ExecNonQuery("INSERT INTO Berge (Berg, Lat, Lon) VALUES ('DM/SX-001 ;DLFF-0123', '50.9167', '13.9333'), ('DM/SX-002', '50.7', '13.0')");
        sql.Close();
        Fx.run(() -> {
            b4xpages._showpage("Export Page");
            karte._listedatein.Put(0, new String[] {dir.toString(), "Export.db"});
            main._page_export._txt_ordner.setText(dir.toString());
            main._page_export._txt_nameadd.setText("t");
        });
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    /**
     * Looks the button up by its id in the export page's root and fires it.
     */
    private static void click(String id) throws Exception {
        Fx.run(() -> ((ButtonBase) main._page_export._root.getObject().lookup("#" + id)).fire());
    }

    /** The bandData object that the written page holds. */
    private java.util.Map<?, ?> bandData(String file) throws Exception {
        String page = Files.readString(dir.resolve(file));
        // Takes the JSON object between "const bandData = " and the next line starting "const
        // out", and parses it into a Java map keyed by band.
        int a = page.indexOf("const bandData = ") + "const bandData = ".length();
        return new ObjectMapper().readValue(page.substring(a, page.indexOf("\nconst out")), java.util.Map.class);
    }

    @Test
    void exportWritesActivatedAndWorkedSummits() throws Exception {
        click("btn_Export");
        // Reads "Activated: 1" because only DM/SX-001 was activated, and "Worked: 3" for
        // DM/SX-002, DM/SX-003 and the locator JO61AA.
        Fx.until(() -> main._page_export._lbl_ergebnis.getText().contains("Aktiviert"));
        assertEquals("Export erfolgreich\nSummits_Activated_t.htm\nSummits_Worked_t.htm\nAktiviert: 1, Gearbeitet: 3",
                Fx.call(() -> main._page_export._lbl_ergebnis.getText()));
        assertEquals("{70cm=[{lat=50.9167, lon=13.9333, BergName=DM/SX-001}], 2m=[{lat=50.9167, lon=13.9333, BergName=DM/SX-001}]}",
                String.valueOf(bandData("Summits_Activated_t.htm")));
        java.util.Map<?, ?> worked = bandData("Summits_Worked_t.htm");
        assertEquals("[{lat=50.7, lon=13.0, BergName=DM/SX-002}, {lat=50.5, lon=12.6, BergName=DM/SX-003}]", String.valueOf(worked.get("2m")),
                "DM/SX-003 was fetched from the reference service");
        java.util.Map<?, ?> loc = (java.util.Map<?, ?>) ((java.util.List<?>) worked.get("70cm")).get(0);
        assertEquals("JO61AA", loc.get("BergName"));
        // JO61AA lies in field JO (0° E, 50° N), square 61 (12° E, 51° N) and subsquare AA; its
        // centre, half a subsquare (2.5′ by 1.25′) in, is 12.0417 E, 51.0208 N.
        assertEquals(51.0208, ((Number) loc.get("lat")).doubleValue(), 1e-3);
        assertEquals(12.0417, ((Number) loc.get("lon")).doubleValue(), 1e-3);
        SQL sql = new SQL();
        sql.InitializeSQLite(dir.toString(), "BergePos.db", false);
        // The position fetched for DM/SX-003 must have been stored in BergePos.db.
        assertEquals("50.5", sql.ExecQuerySingleResult("SELECT Lat FROM Berge WHERE Berg = 'DM/SX-003'"));
        sql.Close();
    }

    @Test
    void exportToAMissingFolderReportsTheFailure() throws Exception {
        Fx.run(() -> main._page_export._txt_ordner.setText(dir.resolve("fehlt").toString()));
        click("btn_Export");
        // The wait is on "Aktiviert" as in the success case, then the label must start with the
        // failure text.
        Fx.until(() -> main._page_export._lbl_ergebnis.getText().contains("Aktiviert"));
        assertTrue(Fx.call(() -> main._page_export._lbl_ergebnis.getText()).startsWith("Export fehlgeschlagen"));
    }

    @Test
    void ownPositionsPage() throws Exception {
        click("btn_Positionen");
        String page = Files.readString(dir.resolve("Positions_t.htm"));
        // Only the first and third log rows carry MYLAT/MYLON, so exactly two points are expected,
        // each written as longitude, latitude.
        assertEquals(2, page.split("new OpenLayers.Geometry.Point\\(").length - 1);
        assertTrue(page.contains("new OpenLayers.Geometry.Point(13.9333, 50.9167)"), page);
        assertTrue(page.contains("new OpenLayers.Geometry.Point(12.6, 50.5)"), page);
        assertTrue(page.indexOf("var center = new OpenLayers.LonLat(") < page.indexOf("center.transform"), page);
    }
}
