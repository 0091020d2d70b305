package b4j.udxlog_win;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import anywheresoftware.b4j.objects.Form;

/** Runs test code on the JavaFX thread (the program's message loop) and starts the program. */
final class Fx {
    interface Body {
        void run() throws Exception;
    }

    static {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // one toolkit serves all tests
        }
        Platform.setImplicitExit(false);
    }

    static <T> T call(Callable<T> c) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                f.complete(c.call());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        return f.get(30, TimeUnit.SECONDS);
    }

    static void run(Body b) throws Exception {
        call(() -> {
            b.run();
            return null;
        });
    }

    /** Waits until the condition, checked on the message loop, holds. */
    static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /** Lets the message loop run what is queued. */
    static void settle() throws Exception {
        Thread.sleep(300);
        run(() -> { });
    }

    /** Starts the program as main does, on the data folder dir, after closing earlier windows. */
    static void startProgram(Path dir) throws Exception {
        run(() -> {
            for (Window w : new ArrayList<>(Window.getWindows())) {
                w.setOnHidden(null);
                w.hide();
            }
            Form f = new Form();
            f.initialize(new Stage(), 800, 600);
            main._appstart(f, new String[] {dir.toString()});
        });
        settle();
    }

    /** The dialog that is showing, or null. */
    static DialogPane dialog() {
        for (Window w : new ArrayList<>(Window.getWindows())) {
            if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane) return (DialogPane) w.getScene().getRoot();
        }
        return null;
    }

    /** Presses the dialog's button with that text. */
    static void press(DialogPane p, String text) {
        for (ButtonType t : p.getButtonTypes()) {
            if (t.getText().equals(text)) ((ButtonBase) p.lookupButton(t)).fire();
        }
    }
}
