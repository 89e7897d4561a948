/*
 * Drives the Cartoon MIDlet end to end, started anew in a headless host before each test. Keys,
 * taps and commands go through the host's display, and await or page polls until their effect
 * shows. The checks cover the title page and its commands, paging by key and by tap within its
 * bounds, help, and exit.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet in MicroEmulator's headless host, as a phone does, and drives it through the
 * host's display. The host delivers events on its own thread, so each check waits for its effect.
 */
public class CartoonTest {
	Cartoon cartoon;
	DisplayAccess display;

	@Before
	public void start() throws Exception {
		// Loading Cartoon through the system classloader lets the cast to this test's Cartoon
		// class succeed.
		Headless.main(new String[] { "--usesystemclassloader", "Cartoon" });
		cartoon = (Cartoon) MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		// Each test begins only once the canvas is current, so its input reaches the title page.
		await(() -> display.getCurrent() == cartoon.canvas);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms and fails after 500 checks, about five seconds, if the condition never
		// holds.
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			Thread.sleep(10);
		}
	}

	void page(int page) throws InterruptedException {
		await(() -> cartoon.canvas.curPage == page);
	}

	void keys(int... keyCodes) {
		for (int keyCode : keyCodes) {
			display.keyPressed(keyCode);
		}
	}

	/** Paints the current screen; true when the pixel at x, y is not the white background. */
	boolean painted(int x, int y) {
		// A 176 by 176 image holds the whole screen the tests probe.
		Image image = Image.createImage(176, 176);
		display.paint(image.getGraphics());
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is masked off so only the colour is compared with white.
		return (rgb[0] & 0xffffff) != 0xffffff;
	}

	@Test
	public void startShowsTitlePageWithCommands() {
		assertEquals(0, cartoon.canvas.curPage);
		assertTrue("copyright image", painted(2, 168));
		String labels = "";
		for (Object command : display.getCurrentUI().getCommandsUI()) {
			labels += ((CommandUI) command).getCommand().getLabel();
		}
		assertTrue(labels, labels.contains("退出") && labels.contains("帮助"));
	}

	@Test
	public void anyKeyOpensFirstPageAndEveryPagePaints() throws Exception {
		keys('5');
		for (int p = 1; p <= 6; p++) {
			page(p);
			assertTrue("page " + p, painted(88, 88));
			keys(CartoonCanvas.DOWN);
		}
	}

	@Test
	public void smartKeyUpDownTurnOnePageWithinBounds() throws Exception {
		keys(CartoonCanvas.DOWN);
		page(1);
		// UP on page 1 stays there, so the following DOWN lands on page 2, not page 1.
		keys(CartoonCanvas.UP, CartoonCanvas.DOWN);
		page(2);
		keys(CartoonCanvas.UP);
		page(1);
		// From page 1, five DOWNs reach page 6, the sixth is ignored at the last page, and UP
		// steps back to page 5.
		keys(CartoonCanvas.DOWN, CartoonCanvas.DOWN, CartoonCanvas.DOWN, CartoonCanvas.DOWN,
				CartoonCanvas.DOWN, CartoonCanvas.DOWN, CartoonCanvas.UP);
		page(5);
	}

	@Test
	public void smartKeyLeftRightJumpToFirstAndLastPage() throws Exception {
		keys('5', CartoonCanvas.RIGHT);
		page(6);
		keys(CartoonCanvas.LEFT);
		page(1);
	}

	@Test
	public void tapTurnsForwardButNotBelowCanvasNorPastLastPage() throws Exception {
		display.pointerPressed(88, 88);
		page(1);
		// y 200 lies below the 176 pixel canvas, so this tap is ignored and the next one turns
		// only to page 2.
		display.pointerPressed(88, 200);
		display.pointerPressed(88, 88);
		page(2);
		keys(CartoonCanvas.RIGHT);
		// On page 6 a tap turns no further, so UP lands on page 5.
		display.pointerPressed(88, 88);
		keys(CartoonCanvas.UP);
		page(5);
	}

	@Test
	public void helpShowsTextAndItsExitReturnsToCanvas() throws Exception {
		display.commandAction(cartoon.commandHelp, cartoon.canvas);
		await(() -> display.getCurrent() == cartoon.formHelp);
		assertEquals(cartoon.helpText, ((StringItem) cartoon.formHelp.get(0)).getText());
		// Exit on the help form only closes the form; the MIDlet stays current.
		display.commandAction(cartoon.commandExit, cartoon.formHelp);
		await(() -> display.getCurrent() == cartoon.canvas);
		assertSame(cartoon, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void exitOnCanvasEndsMidlet() throws Exception {
		display.commandAction(cartoon.commandExit, cartoon.canvas);
		// Once the MIDlet ends, the current MIDlet is no longer a Cartoon.
		await(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Cartoon));
	}
}
