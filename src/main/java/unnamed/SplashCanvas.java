package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
  private Image splashImage;
  /**
   * These run before the constructor body, which reads the screen size again.
   */
  private int width = getWidth();
  private int height = getHeight();

  // constructor that initialises variables and loads images
  public SplashCanvas() {
    // record the width and height of the screen
    this.width = getWidth();
    this.height = getHeight();
    // attempt to load necessary images
    try {
      splashImage = Image.createImage("/qstuff.png");
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  public final void paint(Graphics g) {
    // set color to black
    g.setColor(0x000000);
    // fill the screen with black
    g.fillRect(0, 0, width, height);
    // draw the spash screen to the screen
    g.drawImage(splashImage, width / 2 - 128 / 2, height / 2 - 25, 0);
  }

}
