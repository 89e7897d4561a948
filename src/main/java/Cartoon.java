/*
 * A MIDlet that opens on the comic canvas and moves between it and a help form through two
 * commands. One listener serves both screens. Exit on the canvas ends the app, exit on the help
 * form returns to the canvas, and help opens the form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class Cartoon extends MIDlet implements CommandListener {
	CartoonCanvas canvas;

	Command commandExit = new Command("退出", Command.SCREEN, 1);
	Command commandHelp = new Command("帮助", Command.SCREEN, 0);

	Form formHelp;
	Display display;
	String helpText = "向上拨动智能按键：上一页\n向下拨动智能按键：下一页\n点击：下一页";

	public Cartoon() {
		formHelp = new Form("帮助");
		formHelp.append(helpText);
		formHelp.addCommand(commandExit);
		formHelp.setCommandListener(this);

		canvas = new CartoonCanvas(this);
		canvas.addCommand(commandExit);
		canvas.addCommand(commandHelp);
		canvas.setCommandListener(this);

		display = Display.getDisplay(this);
	}

	public void startApp() {
		display.setCurrent(canvas);
	}

	public void destroyApp(boolean unconditional) {
	}

	public void pauseApp() {
  	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == commandExit) {
			// The same exit command sits on both screens, so the screen it came from decides
			// whether to quit or go back.
			if (displayable == canvas) {
				destroyApp(true); // 退出程序
				notifyDestroyed();
			}
			else {
				display.setCurrent(canvas);
			}
		}
		else if (command == commandHelp) {
			display.setCurrent(formHelp);
		}
	}
}
