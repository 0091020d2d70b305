// Stand-in for the map library's utility module: the map, position, GPS and shape types, their
// init subs, and the shape instances that a cvmap draws.
package b4j.udxlog_win;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class comaputilities {
    public static class _tmaplatlng {
        public double fLat;
        public double fLng;

        public void Initialize() {
        }

        @Override
        public String toString() {
            return fLat + ", " + fLng;
        }
    }

    public static class _tmaptilenumberoffset {
        public int fTileNumber;
        public int fOffset;

        @Override
        public String toString() {
            return fTileNumber + " / " + fOffset;
        }
    }

    public static class _tmapgps {
        public _tmaplatlng fLatLng;
        public int fAccuracy;
    }

    public static class _tmap {
        public _tmaplatlng fCenter;
        public int fZoom;
        public double fCompassDirection;
        public boolean fShowCompass, fShowCenter, fShowCenterLatLng, fShowGrid, fShowScale, fShowZoom;
        public boolean fShowMenu, fShowGPS, fOfflineMode;
        public List fShapes;

        public void Initialize() {
            fShapes = new List();
            fShapes.Initialize();
        }
    }

    /** A line between two positions. */
    public static class _tshapeline {
        public _tmaplatlng fFrom, fTo;
        public int fColor;
        public int fWidth;
        public Object fData;
    }

    /** An image (a pin) whose bottom centre stands on the position. */
    public static class _tshapeimage {
        public _tmaplatlng fLatLng;
        public B4XViewWrapper.B4XBitmapWrapper fBitmap;
        public double fAngle;
        public Object fData;
    }

    public static _tmaplatlng _initlatlng(double lat, double lng) {
        _tmaplatlng l = new _tmaplatlng();
        l.fLat = lat;
        l.fLng = lng;
        return l;
    }

    public static _tmapgps _initgps(_tmaplatlng latLng, int accuracy) {
        _tmapgps g = new _tmapgps();
        g.fLatLng = latLng;
        g.fAccuracy = accuracy;
        return g;
    }

    public static _tmap _initmap(_tmaplatlng center, int zoom, double compassDirection, boolean showCompass,
            boolean showCenter, boolean showCenterLatLng, boolean showGrid, boolean showScale, boolean showZoom,
            boolean showMenu, boolean showGPS, boolean offlineMode, boolean unused1, List shapes, boolean unused2,
            boolean unused3, _tmapgps gps) {
        _tmap m = new _tmap();
        m.fCenter = center;
        m.fZoom = zoom;
        m.fCompassDirection = compassDirection;
        m.fShowCompass = showCompass;
        m.fShowCenter = showCenter;
        m.fShowCenterLatLng = showCenterLatLng;
        m.fShowGrid = showGrid;
        m.fShowScale = showScale;
        m.fShowZoom = showZoom;
        m.fShowMenu = showMenu;
        m.fShowGPS = showGPS;
        m.fOfflineMode = offlineMode;
        m.fShapes = shapes;
        return m;
    }

    public static _tshapeline _initshapeline(_tmaplatlng from, _tmaplatlng to, int color, int width, Object data) {
        _tshapeline s = new _tshapeline();
        s.fFrom = from;
        s.fTo = to;
        s.fColor = color;
        s.fWidth = width;
        s.fData = data;
        return s;
    }

    public static _tshapeimage _initshapeimage(_tmaplatlng latLng, B4XViewWrapper.B4XBitmapWrapper bitmap, double angle, Object data) {
        _tshapeimage s = new _tshapeimage();
        s.fLatLng = latLng;
        s.fBitmap = bitmap;
        s.fAngle = angle;
        s.fData = data;
        return s;
    }

    public static cvmap.shape _instanceshapeline(cvmap map, _tshapeline line) {
        return new cvmap.shape("line", line.fData, line);
    }

    public static cvmap.shape _instanceshapeimage(cvmap map, _tshapeimage image) {
        return new cvmap.shape("image", image.fData, image);
    }
}
