// Stand-in for the B4J runtime's JFX: images from files or the assets, and the screens.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.io.InputStream;

import javafx.scene.image.Image;
import javafx.stage.Screen;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class JFX {
    public ImageWrapper LoadImage(String dir, String fileName) throws IOException {
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            ImageWrapper w = new ImageWrapper();
            w.setObject(new Image(in));
            return w;
        }
    }

    public BA.IterableList getScreens() {
        return List.of(Screen.getScreens().toArray());
    }

    public static class ImageWrapper extends AbsObjectWrapper<Image> {
    }

    public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
        public double getMinX() { return getObject().getBounds().getMinX(); }
        public double getMaxX() { return getObject().getBounds().getMaxX(); }
        public double getMinY() { return getObject().getBounds().getMinY(); }
        public double getMaxY() { return getObject().getBounds().getMaxY(); }
    }
}
