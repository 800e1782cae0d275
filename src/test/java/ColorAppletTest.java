/*
 * Tests ColorApplet inside a real AWT frame, with parameters supplied through a stub backed by a
 * map. The tests also drive its choice boxes, colour panel and script-facing getColor and setColor
 * on the event dispatch thread. Each GUI test calls start first, which fills the map, builds the
 * applet and frame and runs init, validate and start. After every test, close stops the applet and
 * disposes the frame. Mouse events go straight to the colour panel, so no real pointer is needed.
 * The remaining tests build a ColorPanel alone and check its hit testing and channel arithmetic.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

/** Plays the host's part as javaws does: parameters from a stub, the applet in a visible frame. */
public class ColorAppletTest {
    /**
     * The stub's getParameter reads this map, so a name never put here comes back null, as for an
     * absent parameter.
     */
    private final Map<String, String> params = new HashMap<>();
    private Frame frame;
    private ColorApplet applet;

    /**
     * Arguments must come in name, value pairs; an odd count throws at keyValues[i + 1].
     */
    private void start(String... keyValues) throws Throwable {
        for (int i = 0; i < keyValues.length; i += 2)
            params.put(keyValues[i], keyValues[i + 1]);
        onEdt(() -> {
            applet = new ColorApplet();
            applet.setStub(new AppletStub() {
                public boolean isActive() { return true; }
                public URL getDocumentBase() { return null; }
                public URL getCodeBase() { return null; }
                public String getParameter(String name) { return params.get(name); }
                public AppletContext getAppletContext() { return null; }
                public void appletResize(int width, int height) {}
            });
            frame = new Frame();
            // With a null layout the applet keeps the 400x200 bounds set next, inside the slightly
            // larger frame.
            frame.setLayout(null);
            applet.setBounds(0, 0, 400, 200);
            frame.add(applet);
            frame.setSize(420, 240);
            frame.setVisible(true);
            applet.init();
            // Calls follow the host's order, init then start; validate lays out whatever init
            // added before any test reads sizes or components.
            applet.validate();
            applet.start();
        });
    }

    @After
    public void close() throws Throwable {
        // Tests that never call start leave frame null, so there is nothing to stop or dispose.
        if (frame != null)
            onEdt(() -> {
                applet.stop();
                frame.dispose();
            });
    }

    private void onEdt(Runnable r) throws Throwable {
        try {
            EventQueue.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            // invokeAndWait wraps anything thrown in r, assertion errors included, so the cause is
            // rethrown for JUnit to report the real failure.
            throw e.getCause();
        }
    }

    private void mouse(int id, int x, int y) {
        ColorPanel p = applet.colorPanel;
        // Button 1 is held for press and drag but cleared on release, as a real release reports
        // it; dispatchEvent runs the listeners on the calling thread, so callers must already be
        // on the EDT.
        p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                MouseEvent.BUTTON1));
    }

    @Test
    public void startBuildsOneBoxPerNameUpToTheFirstGap() throws Throwable {
        // c2 is absent, so only c0 and c1 get boxes and c3 is never read.
        start("c0", "bgColor", "c1", "text", "c3", "link", "thickness", "12");
        onEdt(() -> {
            ChoicePanel choices = applet.choices;
            assertEquals(2, choices.numchoices);
            assertEquals(2, choices.getComponentCount());
            assertEquals("ffffff", applet.getColor(0));
            assertEquals("808080", applet.getColor(1));
            assertTrue(choices.checks[0].getState());
            assertFalse(choices.checks[1].getState());
            assertEquals(12, applet.colorPanel.thickness);
            assertEquals("808080", applet.colorPanel.colorhex);
        });
    }

    @Test
    public void draggingTheHandleAlongABarPicksAColour() throws Throwable {
        start("c0", "text");
        onEdt(() -> {
            ColorPanel p = applet.colorPanel;
            int before = p.getColor();
            int x = p.currx, y = p.curry;
            mouse(MouseEvent.MOUSE_PRESSED, x, y);
            // The red bar runs along y in this upright hexagon.
            mouse(MouseEvent.MOUSE_DRAGGED, x, y + 40);
            // Several paints are forced before the release, which is then sent at wherever the
            // handle now sits.
            for (int i = 0; i < 5; i++)
                p.paint(p.getGraphics());
            mouse(MouseEvent.MOUSE_RELEASED, p.currx, p.curry);
            assertFalse(p.changing);
            assertEquals(p.colorhex, applet.getColor(0));
            int after = Integer.parseInt(p.colorhex, 16);
            // Only the red byte may differ; green and blue must survive the drag.
            assertNotEquals(before & 0xff0000, after & 0xff0000);
            assertEquals(before & 0x00ffff, after & 0x00ffff);
        });
    }

    @Test
    public void checkingABoxLoadsItsColour() throws Throwable {
        start("c0", "bgColor", "c1", "text");
        onEdt(() -> {
            // The colour is stored before the box is checked, so checking it loads 123456; box 0
            // is cleared, one box at a time.
            applet.choices.colors[1] = "123456";
            applet.choices.checks[1].setState(true);
            assertEquals(1, applet.choices.which);
            assertFalse(applet.choices.checks[0].getState());
            assertEquals("123456", applet.colorPanel.colorhex);
        });
    }

    @Test
    public void pageScriptsSetAndGetColours() throws Throwable {
        start("c0", "bgColor", "c1", "text");
        onEdt(() -> {
            ChoicePanel choices = applet.choices;
            applet.setColor(1, "ff0000");
            assertEquals("ff0000", applet.getColor(1));
            assertEquals(Color.red, choices.checks[1].getForeground());
            assertEquals("ff0000", applet.colorPanel.colorhex);

            // Colour 0 sets the background of the panel and of every box, while box 0's own text
            // stays white.
            applet.setColor(0, "102030");
            assertEquals(new Color(0x102030), choices.getBackground());
            assertEquals(new Color(0x102030), choices.checks[1].getBackground());
            assertEquals(Color.white, choices.checks[0].getForeground());

            // An empty string clears the stored colour to null and the panel falls back to grey
            // 808080.
            applet.setColor(1, "");
            assertNull(applet.getColor(1));
            assertEquals("808080", applet.colorPanel.colorhex);
        });
    }

    @Test
    public void findModeTellsHandleBarAndPair() {
        ColorPanel p = new ColorPanel(null, Color.black, 9, 189, 200);
        int x = p.currx, y = p.curry;
        // Just off the handle gives 0; points along a bar give its mask, 1 red, 2 green, 4 blue.
        assertEquals(0, p.findMode(x + 2, y + 2));
        assertEquals(1, p.findMode(x, y + 50));	// along red
        assertEquals(2, p.findMode(x + p.bar[1].lenx, y + p.bar[1].leny));
        assertEquals(4, p.findMode(x + p.bar[2].lenx, y + p.bar[2].leny));
        // Across the upright red bar, between green and blue: the two nearest.
        assertEquals(2 | 4, p.findMode(x + 50, y));
    }

    @Test
    public void barMoveWritesOnlyItsOwnChannel() {
        ColorPanel p = new ColorPanel(null, Color.black, 9, 189, 200);
        // Starting from 0x123456, moving bar 1 to 1f fills green to ff, giving 0x12ff56; bar 0 at
        // 0f then empties red, giving 0x00ff56.
        p.currentColor = 0x123456;
        p.bar[1].move(1f);
        assertEquals(0x12ff56, p.currentColor);
        p.bar[0].move(0f);
        assertEquals(0x00ff56, p.currentColor);
    }

    @Test
    public void hexRoundTripPadsAndClampsAFullChannel() throws Throwable {
        start("c0", "text");
        onEdt(() -> {
            applet.colorPanel.setColor(new Color(0x00ff00));
            // The hex keeps its leading zeros to six digits, and a full ff channel comes back
            // unchanged.
            assertEquals("00ff00", applet.colorPanel.colorhex);
            assertEquals(0x00ff00, applet.colorPanel.getColor());
        });
    }

    @Test
    public void s2cReadsHexDigitsOnly() {
        // Null falls back to grey; a leading # is not accepted and fails to parse.
        assertEquals(new Color(0x808080), ColorApplet.s2c(null));
        assertEquals(new Color(0x00ff80), ColorApplet.s2c("00ff80"));
        assertThrows(NumberFormatException.class, () -> ColorApplet.s2c("#ff0000"));
    }
}
