// Stand-in for the xChart custom view: line charts drawn on a canvas; CursorTouch(action, index)
// is raised while the user presses (0), drags (2) and releases (1) over it.
package b4j.udxlog_win;

import java.util.ArrayList;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

public class xchart {
    private static final double LEFT = 50, RIGHT = 50, TOP = 25, BOTTOM = 30;
    private BA callback;
    private String event;
    private Pane pane;
    private final Canvas canvas = new Canvas();
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<Integer> colors = new ArrayList<>();
    private final ArrayList<String> labels = new ArrayList<>();
    private final ArrayList<double[]> points = new ArrayList<>();
    private boolean automatic = true;
    private final double[] min = {0, 0};
    private final double[] max = {100, 100};
    private String title = "", xName = "", yName = "", yName2 = "";
    private boolean drawXScale = true;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.callback = BA.of(callback);
        this.event = eventName.toLowerCase() + "_cursortouch";
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        pane = (Pane) ((B4XViewWrapper) base).getObject();
        pane.getChildren().add(canvas);
        canvas.widthProperty().bind(pane.widthProperty());
        canvas.heightProperty().bind(pane.heightProperty());
        canvas.widthProperty().addListener((o, a, b) -> _drawchart());
        canvas.heightProperty().addListener((o, a, b) -> _drawchart());
        canvas.setOnMousePressed(ev -> touch(0, ev.getX()));
        canvas.setOnMouseDragged(ev -> touch(2, ev.getX()));
        canvas.setOnMouseReleased(ev -> touch(1, ev.getX()));
        return "";
    }

    private void touch(int action, double x) {
        if (points.isEmpty()) return;
        double step = points.size() > 1 ? (canvas.getWidth() - LEFT - RIGHT) / (points.size() - 1) : 1;
        int index = (int) Math.round((x - LEFT) / step);
        callback.raiseEvent(this, event, action, Math.max(0, Math.min(points.size() - 1, index)));
    }

    public String _addline(String name, int color) {
        names.add(name);
        colors.add(color);
        return "";
    }

    public String _addbarmultiplepoint(String label, double[] values) {
        labels.add(label);
        points.add(values);
        return "";
    }

    public String _cleardata() {
        names.clear();
        colors.clear();
        labels.clear();
        points.clear();
        return "";
    }

    public String _setautomaticscale(boolean v) { automatic = v; return ""; }
    public String _setyscalenminvalue(int scale, double v) { min[scale] = v; return ""; }
    public String _setyscalenmaxvalue(int scale, int v) { max[scale] = v; return ""; }
    public String _setscalevalues(String values) { return ""; }
    /**
     * Scale values and different scales are ignored here, and every line is drawn against min[0]
     * and max[0], while xChart can give a second line its own Y scale.
     */
    public String _setdifferentscales(boolean v) { return ""; }
    public String _settitle(String t) { title = t; return ""; }
    public String _setxaxisname(String t) { xName = t; return ""; }
    public String _setyaxisname(String t) { yName = t; return ""; }
    public String _setyaxisname2(String t) { yName2 = t; return ""; }
    public String _setdrawxscale(boolean v) { drawXScale = v; return ""; }

    public String _setvisible(boolean v) {
        pane.setVisible(v);
        return "";
    }

    public String _drawchart() {
        if (pane == null) return "";
        GraphicsContext g = canvas.getGraphicsContext2D();
        double w = canvas.getWidth(), h = canvas.getHeight();
        g.setFill(Color.WHITE);
        g.fillRect(0, 0, w, h);
        double lo = min[0], hi = max[0];
        if (automatic) {
            lo = Double.MAX_VALUE;
            hi = -Double.MAX_VALUE;
            for (double[] p : points) for (double v : p) { lo = Math.min(lo, v); hi = Math.max(hi, v); }
        }
        if (points.isEmpty() || hi <= lo) hi = lo + 1;
        double pw = w - LEFT - RIGHT, ph = h - TOP - BOTTOM;
        g.setStroke(Color.GRAY);
        g.setLineWidth(1);
        g.strokeRect(LEFT, TOP, pw, ph);
        g.setFill(Color.BLACK);
        g.fillText(title, LEFT, 15);
        // Only the top and bottom Y values are written and no grid is drawn, while xChart draws a
        // graded scale with grid lines.
        g.fillText(String.valueOf(Math.round(hi)), 5, TOP + 5);
        g.fillText(String.valueOf(Math.round(lo)), 5, TOP + ph);
        g.fillText(yName, 5, h - 5);
        g.fillText(yName2, w - RIGHT - 60, h - 5);
        g.fillText(xName, w / 2, h - 5);
        if (drawXScale && !labels.isEmpty()) g.fillText(labels.get(labels.size() - 1), w - RIGHT - 40, TOP + ph + 15);
        for (int line = 0; line < names.size(); line++) {
            int c = colors.get(line);
            // The alpha byte is dropped, so each line is opaque, while xChart keeps the color's
            // transparency.
            g.setStroke(Color.rgb((c >> 16) & 255, (c >> 8) & 255, c & 255));
            g.setLineWidth(2);
            g.beginPath();
            for (int i = 0; i < points.size(); i++) {
                double x = LEFT + (points.size() > 1 ? pw * i / (points.size() - 1) : 0);
                double y = TOP + ph - (points.get(i)[line] - lo) / (hi - lo) * ph;
                if (i == 0) g.moveTo(x, y); else g.lineTo(x, y);
            }
            g.stroke();
        }
        return "";
    }
}
