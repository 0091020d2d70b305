// Stand-in for the map custom view: draws its shapes (lines and pins) on a plain pane in the web
// map (Web Mercator) projection, without map tiles, and raises the view's events.
package b4j.udxlog_win;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

public class cvmap {
    private static final int TILE = 256;
    private BA callback;
    private String event;
    private Pane pane;
    private final Canvas canvas = new Canvas();
    private comaputilities._tmap map;
    private int offlineModeMulti = 4;

    /** A shape on the map; answers getShape_Type and getShape_Data through CallSub. */
    public static class shape {
        public BA ba;
        final String type;
        final Object data;
        final Object item;

        shape(String type, Object data, Object item) {
            this.type = type;
            this.data = data;
            this.item = item;
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.cvmap", this);
            ba.loadHtSubs(shape.class);
        }

        public String _getshape_type() {
            return type;
        }

        public Object _getshape_data() {
            return data;
        }
    }

    public String _initialize(BA ba, Object callback, String eventName) {
        this.callback = BA.of(callback);
        this.event = eventName.toLowerCase();
        map = comaputilities._initmap(comaputilities._initlatlng(51, 13), 8, 0, false, false, false, false, false,
                false, true, false, false, false, null, false, false, null);
        map.Initialize();
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        pane = (Pane) ((B4XViewWrapper) base).getObject();
        pane.getChildren().add(canvas);
        canvas.widthProperty().bind(pane.widthProperty());
        canvas.heightProperty().bind(pane.heightProperty());
        canvas.widthProperty().addListener((o, a, b) -> _draw());
        canvas.heightProperty().addListener((o, a, b) -> _draw());
        Button menu = new Button("\u2630");
        menu.setOnAction(ev -> raise("menuclicked"));
        menu.relocate(5, 5);
        pane.getChildren().add(menu);
        canvas.setOnMouseClicked(ev -> {
            if (ev.getButton() != MouseButton.PRIMARY) return;
            comaputilities._tmaplatlng at = toLatLng(ev.getX(), ev.getY());
            if (map.fShowScale && ev.getY() > canvas.getHeight() - 25 && ev.getX() < 110) {
                raise("scaleclicked", metersPerPixel() * 100);
                return;
            }
            if (map.fShowCenterLatLng && ev.getY() < 25 && ev.getX() > canvas.getWidth() / 2 - 90 && ev.getX() < canvas.getWidth() / 2 + 90) {
                raise("centerlatlngclicked", map.fCenter);
                return;
            }
            List hit = shapesAt(ev.getX(), ev.getY());
            if (hit.getSize() > 0) raise("shapesclicked", at, hit);
            else raise("mapclicked", at);
        });
        BA.post(() -> raise("ready"));
        return "";
    }

    private void raise(String name, Object... args) {
        callback.raiseEvent(this, event + "_" + name, args);
    }

    // ---- projection ----

    private double worldX(double lng, int zoom) {
        return (lng + 180.0) / 360.0 * TILE * Math.pow(2, zoom);
    }

    private double worldY(double lat, int zoom) {
        double r = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * TILE * Math.pow(2, zoom);
    }

    private double[] toScreen(comaputilities._tmaplatlng p) {
        return new double[] {worldX(p.fLng, map.fZoom) - worldX(map.fCenter.fLng, map.fZoom) + canvas.getWidth() / 2,
                worldY(p.fLat, map.fZoom) - worldY(map.fCenter.fLat, map.fZoom) + canvas.getHeight() / 2};
    }

    private comaputilities._tmaplatlng toLatLng(double x, double y) {
        double scale = TILE * Math.pow(2, map.fZoom);
        double wx = worldX(map.fCenter.fLng, map.fZoom) + x - canvas.getWidth() / 2;
        double wy = worldY(map.fCenter.fLat, map.fZoom) + y - canvas.getHeight() / 2;
        double lng = wx / scale * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / scale))));
        return comaputilities._initlatlng(lat, lng);
    }

    private double metersPerPixel() {
        return 156543.034 * Math.cos(Math.toRadians(map.fCenter.fLat)) / Math.pow(2, map.fZoom);
    }

    public comaputilities._tmaptilenumberoffset _lngtotilex(double lng, byte zoom) {
        return tile(worldX(lng, zoom));
    }

    public comaputilities._tmaptilenumberoffset _lattotiley(double lat, byte zoom) {
        return tile(worldY(lat, zoom));
    }

    private static comaputilities._tmaptilenumberoffset tile(double world) {
        comaputilities._tmaptilenumberoffset t = new comaputilities._tmaptilenumberoffset();
        t.fTileNumber = (int) Math.floor(world / TILE);
        t.fOffset = (int) Math.floor(world - t.fTileNumber * TILE);
        return t;
    }

    // ---- shapes ----

    private List shapesAt(double x, double y) {
        List hit = new List();
        hit.Initialize();
        if (map.fShapes == null || !map.fShapes.IsInitialized()) return hit;
        for (Object o : map.fShapes.getObject()) {
            shape s = (shape) o;
            if (s.item instanceof comaputilities._tshapeline) {
                comaputilities._tshapeline l = (comaputilities._tshapeline) s.item;
                double[] a = toScreen(l.fFrom), b = toScreen(l.fTo);
                if (distanceToSegment(x, y, a, b) <= Math.max(4, l.fWidth + 2)) hit.Add(s);
            } else {
                comaputilities._tshapeimage im = (comaputilities._tshapeimage) s.item;
                double[] p = toScreen(im.fLatLng);
                double w = im.fBitmap.getWidth(), h = im.fBitmap.getHeight();
                if (x >= p[0] - w / 2 && x <= p[0] + w / 2 && y >= p[1] - h && y <= p[1]) hit.Add(s);
            }
        }
        return hit;
    }

    private static double distanceToSegment(double x, double y, double[] a, double[] b) {
        double dx = b[0] - a[0], dy = b[1] - a[1];
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len));
        return Math.hypot(x - a[0] - t * dx, y - a[1] - t * dy);
    }

    /** Moves the image shape whose data is data to the position. */
    public String _moveto(comaputilities._tmaplatlng latLng, Object data) {
        if (map.fShapes != null && map.fShapes.IsInitialized()) {
            for (Object o : map.fShapes.getObject()) {
                shape s = (shape) o;
                if (s.item instanceof comaputilities._tshapeimage && data.equals(s.data)) {
                    ((comaputilities._tshapeimage) s.item).fLatLng = latLng;
                }
            }
        }
        _draw();
        return "";
    }

    public String _draw() {
        if (pane == null) return "";
        GraphicsContext g = canvas.getGraphicsContext2D();
        double w = canvas.getWidth(), h = canvas.getHeight();
        g.setFill(Color.rgb(236, 240, 230));
        g.fillRect(0, 0, w, h);
        if (map.fShowGrid) {
            g.setStroke(Color.rgb(200, 200, 200));
            g.setLineWidth(1);
            comaputilities._tmaplatlng tl = toLatLng(0, 0), br = toLatLng(w, h);
            for (double lng = Math.floor(tl.fLng); lng <= br.fLng; lng++) {
                double x = toScreen(comaputilities._initlatlng(map.fCenter.fLat, lng))[0];
                g.strokeLine(x, 0, x, h);
            }
            for (double lat = Math.floor(br.fLat); lat <= tl.fLat; lat++) {
                double y = toScreen(comaputilities._initlatlng(lat, map.fCenter.fLng))[1];
                g.strokeLine(0, y, w, y);
            }
        }
        if (map.fShapes != null && map.fShapes.IsInitialized()) {
            for (Object o : map.fShapes.getObject()) {
                shape s = (shape) o;
                if (s.item instanceof comaputilities._tshapeline) {
                    comaputilities._tshapeline l = (comaputilities._tshapeline) s.item;
                    double[] a = toScreen(l.fFrom), b = toScreen(l.fTo);
                    int c = l.fColor;
                    g.setStroke(Color.rgb((c >> 16) & 255, (c >> 8) & 255, c & 255));
                    g.setLineWidth(l.fWidth);
                    g.strokeLine(a[0], a[1], b[0], b[1]);
                }
            }
            for (Object o : map.fShapes.getObject()) {
                shape s = (shape) o;
                if (s.item instanceof comaputilities._tshapeimage) {
                    comaputilities._tshapeimage im = (comaputilities._tshapeimage) s.item;
                    double[] p = toScreen(im.fLatLng);
                    double iw = im.fBitmap.getWidth(), ih = im.fBitmap.getHeight();
                    g.drawImage(im.fBitmap.getObject(), p[0] - iw / 2, p[1] - ih);
                }
            }
        }
        g.setFill(Color.BLACK);
        if (map.fShowCenter) {
            g.setStroke(Color.BLACK);
            g.setLineWidth(1);
            g.strokeLine(w / 2 - 8, h / 2, w / 2 + 8, h / 2);
            g.strokeLine(w / 2, h / 2 - 8, w / 2, h / 2 + 8);
        }
        if (map.fShowCenterLatLng) g.fillText(String.format("%.5f, %.5f", map.fCenter.fLat, map.fCenter.fLng), w / 2 - 80, 15);
        if (map.fShowZoom) g.fillText("Zoom " + map.fZoom, w - 70, 15);
        if (map.fShowScale) {
            g.fillText(Math.round(metersPerPixel() * 100) + " m", 10, h - 12);
            g.strokeLine(10, h - 5, 110, h - 5);
        }
        return "";
    }

    public String _setmap(comaputilities._tmap m) {
        map = m;
        return "";
    }

    public String _setcenterlatlng(comaputilities._tmaplatlng c) {
        map.fCenter = c;
        raise("centerlatlngchanged", c);
        return "";
    }

    public int _getzoomlevel() {
        return map.fZoom;
    }

    public String _setzoomlevel(int zoom) {
        map.fZoom = Math.max(0, Math.min(19, zoom));
        raise("zoomlevelchanged", map.fZoom);
        return "";
    }

    public String _setcompassdirection(double degrees) {
        map.fCompassDirection = degrees;
        raise("compassdirectionchanged", degrees);
        return "";
    }

    public boolean _getshowgrid() { return map.fShowGrid; }
    public String _setshowgrid(boolean v) { map.fShowGrid = v; return ""; }
    public boolean _getshowcenter() { return map.fShowCenter; }
    public String _setshowcenter(boolean v) { map.fShowCenter = v; return ""; }
    public boolean _getshowcenterlatlng() { return map.fShowCenterLatLng; }
    public String _setshowcenterlatlng(boolean v) { map.fShowCenterLatLng = v; return ""; }
    public boolean _getshowscale() { return map.fShowScale; }
    public String _setshowscale(boolean v) { map.fShowScale = v; return ""; }
    public boolean _getshowzoom() { return map.fShowZoom; }
    public String _setshowzoom(boolean v) { map.fShowZoom = v; return ""; }
    public boolean _getofflinemode() { return map.fOfflineMode; }
    public String _setofflinemode(boolean v) { map.fOfflineMode = v; return ""; }
    public byte _getofflinemode_multi() { return (byte) offlineModeMulti; }
    public String _setofflinemode_multi(byte v) { offlineModeMulti = v; return ""; }

    /** Empties the tile cache; this stand-in draws no tiles, so it holds none. */
    public String _emptydb() {
        return "";
    }
}
