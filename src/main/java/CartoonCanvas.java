import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CartoonCanvas extends Canvas {
	private static final int PAGES = 6;
	private static final String title = "漫画";
	static int UP = -10;
	static int DOWN = -11;
	static int LEFT = -12;
	static int RIGHT = -13;

	Cartoon cartoon;
	Image imageCopyright;
	Image[] image = new Image[PAGES];
	int curPage = 0;
	int centerX;
	int centerY;
	int height;
	StringBuffer imgName = new StringBuffer("comic00.png");
	Font fontSmall = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	public CartoonCanvas(Cartoon cartoon) {
		centerX = getWidth() / 2;
		height = getHeight();
		centerY = height / 2;
		this.cartoon = cartoon;
		try {
			imageCopyright = Image.createImage("c.png");
			/**
			 * 运行时加载图形
			 */
			for (int i = 0; i < PAGES; i++) {
				// Overwrites the character at index 6, so for i from 0 to 5 the names run from
				// comic01.png to comic06.png.
				imgName.setCharAt(6, (char)('1' + i));
				image[i] = Image.createImage(imgName.toString());
			}
		} catch (IOException e) {
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);
		if (curPage == 0) { // 第一页显示版权信息
			g.drawString(title + "： 钓鱼", centerX, 60, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(imageCopyright, 0, 166, Graphics.LEFT | Graphics.TOP);
			g.setFont(fontSmall);
			g.drawString("Copyright 2001 Sample Corp.", 12, 160, Graphics.LEFT | Graphics.TOP);
			g.drawString("All rights reserved.", 12, 180, Graphics.LEFT | Graphics.TOP);
		} else {
			g.drawImage(image[curPage-1], centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	protected void keyPressed(int keyCode) {
		// Any key leaves the title page for page 1, so the first press is never treated as
		// navigation.
		if (curPage == 0) { // 第一页时任何按键表示从第二页开始
			curPage = 1;
			repaint();
			return;
		}
		if (keyCode == UP) { // 智能按键向上拨动
			if (curPage > 1) {
				curPage--;
				repaint();
			}
		} else if (keyCode == DOWN) { // 智能按键向下拨动
			if (curPage < PAGES) {
				curPage++;
				repaint();
			}
		} else if (keyCode == LEFT) {
			if (curPage > 1) {
				curPage = 1;
				repaint();
			}
		} else if (keyCode == RIGHT) {
			if (curPage < PAGES) {
				curPage = PAGES;
				repaint();
			}
		}
	}

	protected void pointerPressed(int x, int y) {
		if (y > height) { // 画布高度以外的点击无效
			return;
		}
		if (curPage < PAGES) { // 点击下一页
			curPage++;
			repaint();
		}
	}
}
