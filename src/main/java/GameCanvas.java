import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu canvas run as a state machine. Paint draws the current state and also performs the
 * transitions of states 15, 30 to 33 and 40, so these take effect on the next repaint.
 */
public final class GameCanvas extends FullCanvas {

  /** The Main MIDlet */
  Around40 midlet;

  /* Current screen state */
  int state;

  /* Current Selection */
  int selection;

  /* Splash progress bar width */
  int progress;

  /* Current page of the paged text */
  int page;

  /* Images used in the Canvas */
  Image logoImage, introImage, menuBackground, arrowImage;

  /* Text Items for various Menus. */
  String[] mainMenuItems = { "Start Game", "Instructions", "Top Score",
      "Global Scorecard", "About Pixelfin", "Exit" };

  String[] gameMenuItems = { "Continue Game", "New Game", "Main Menu", "Exit" };

  String[] globalScorecardText = { "Retrieval of Global", "Scorecard will",
      "depend on carrier", "networks and handset", "compatibility" };

  String[] didYouKnowText = { "Did you know that Fugu", "is a fatal delicacy?",
      "Now experience the", "same heart pounding", "but yet deliciously",
      "prepared menu of", "games @", "www.pixelfin.example.",
      "What r u waiting for?", "Get Hooked!" };

  String[] submitScoreText = { "Submit your score to", "compete with gamers",
      "all round the globe.", "(This feature will", "depend on carrier ",
      "networks and handset", "compatibility.)" };

  String[] storyText = { "Gone are the days", "when Phileas Fogg",
      "took 80 days to go", "around the world.", "New age Gentleman",
      "Globetrotter - Count", "Cousteau does it in", "minutes on your mobile.",
      "Armed with a super", "swinging springboard", "and the trusted Butler",
      "by his side, embark", "on a spectacular", "adventure with Count",
      "Cousteau. Reach far", "off lands and count", "the miles you have",
      "traveled. The further", "you travel, the more", "you score in the game!" };

  String[] angleHelpText = { "Press joystick/5 to", "select angle. Press",
      "joystick/5 again to", "select power." };

  /*
   * Constructor takes in midlet object to be able to alter the GameState of the
   * entire MIDlet
   */
  public GameCanvas(Around40 midlet_p) {

    /* Reference to the MIDlet Object */
    midlet = midlet_p;

    /* Load Menu Images */
    loadImages();

  }

  /**
   * Loading stops at the first image that fails, leaving that image and the ones after it unset.
   */
  final void loadImages() {

    /* Load Menu State Images. Failures are ignored. */
    try {
      logoImage = Image.createImage("/fuguLogo.png");
      introImage = Image.createImage("/intro.png");
      menuBackground = Image.createImage("/menubg.png");
      arrowImage = Image.createImage("/arrow.png");
    }
    catch (Exception e) {
    }
  }

  /* Release the images of the Canvas */
  private void releaseImages() {
    // Dropping the menu images lets them be reclaimed before the game loads its own.
    logoImage = null;
    introImage = null;
    menuBackground = null;
    arrowImage = null;
  }

  /* Draw the current page of paged text and show arrow on the first page. */
  private void drawPagedText(Graphics g_p, String[] text_p, int x_p, int y_p,
      int size_p) {
    int i;
    g_p.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
        Font.SIZE_SMALL));

    int index = page * size_p;
    int bounds;
    /* Limit the lines to one page */
    if (text_p.length - index > size_p)
      bounds = size_p;
    else
      bounds = text_p.length - index;

    /* Display the lines of the current page */
    for (i = 0; i < bounds; i++) {
      TextDrawer.drawText(g_p, text_p[index], x_p, y_p + i * 10,
          Graphics.TOP | Graphics.LEFT, TextDrawer.normalImage);

      index++;
    }

    /* Show arrow at the bottom on the first page */
    if (page == 0)
      g_p.drawImage(arrowImage, 64, 118, Graphics.HCENTER | Graphics.VCENTER);
  }

  private void drawMenuItems(Graphics g_p, String[] items_p, int current_p,
      int verticalDis_p) {
    int i;

    /* Show text for the options */
    for (i = 0; i < items_p.length; i++) {
      if (i == current_p) {
        // Rows are 15 pixels apart. With offset 20, the six main menu rows run from y 23 to y 98.
        TextDrawer.drawText(g_p, items_p[i], 64,
            verticalDis_p + i * 15 + 3, Graphics.TOP
                | Graphics.LEFT, TextDrawer.selectedImage);
      }
      else {
        TextDrawer.drawText(g_p, items_p[i], 64,
            verticalDis_p + i * 15 + 3, Graphics.TOP
                | Graphics.LEFT, TextDrawer.normalImage);
      }
    }
  }

  private void drawTextLines(Graphics g_p, String[] text_p, int x_p, int y_p,
      int verticalDis_p) {
    int i;

    /* Display all lines */
    for (i = 0; i < text_p.length; i++) {
      TextDrawer.drawText(g_p, text_p[i], x_p, y_p + i * verticalDis_p,
          Graphics.TOP | Graphics.LEFT, TextDrawer.normalImage);
    }
  }

  public final void paint(final Graphics g) {

    DirectUtils.getDirectGraphics(g);

    switch (state) {

    /* Show logo animation */
    case 0:
      // Coordinates assume a 128 by 128 screen, with 64 as its horizontal centre.
      g.setColor(255, 255, 255); /* Background White */
      g.fillRect(0, 0, 128, 128);

      /* Draw Animating Logo */
      progress += 5;
      g.drawImage(logoImage, 64, 54, Graphics.HCENTER
          | Graphics.VCENTER);

      /* Draw progress bar to show splash */
      g.setColor(255, 0, 0);
      g.fillRect(28, 110, 70, 8);
      g.setColor(0, 0, 0);
      // The black bar grows 5 pixels per paint over the 70-pixel red track. Starting from 0, it
      // reaches 70 exactly after 14 paints, which ends the splash.
      g.fillRect(28, 110, progress, 8);

      /* Animation Done */
      if (progress == 70) {
        state = 1;
        progress = 0;

      }
      break;

    /* Show Cousteau intro */
    case 1:
      g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      break;

    /* Show Main menu */
    case 2:
      g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
      drawMenuItems(g, mainMenuItems, selection, 20);

      break;

    /* Show Game Menu */
    case 3:
      g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
      drawMenuItems(g, gameMenuItems, selection, 20);

      break;

    /* Show Story - Text that comes up before game begins. */
    case 10:
      // A continued paused game comes back here and resumes directly instead of showing the story.
      if (midlet.game.pauseRequested == true) {
        releaseImages();

        midlet.game.loadImages();

        /* Resume Game Play */
        midlet.game.paused = false;
        // The timer switches to ticking the game before the game is made visible.
        midlet.frameTask.state = 1;
        midlet.game.pauseRequested = false;
        midlet.display.setCurrent(midlet.game);
      }
      else {

        /* Else show Story */
        g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawPagedText(g, storyText, 66, 12, 10);
      }
      break;

    /* Instructions for playing the game */
    case 11:
      g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
      drawTextLines(g, angleHelpText, 64, 20, 12);
      break;

    /* Top Score */
    case 12:

      g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

      /* Fill in Strings for Names and Scores */
      drawHighScoresText(g);

      break;

    /* Global Scorecard */
    case 13:
      g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
      drawTextLines(g, globalScorecardText, 64, 30, 12);
      TextDrawer.drawText(g, "Back", 105, 105, Graphics.TOP
          | Graphics.LEFT, TextDrawer.normalImage);
      TextDrawer.drawText(g, "Continue", 30, 105, Graphics.TOP
          | Graphics.LEFT, TextDrawer.normalImage);
      break;

    /* About text */
    case 14:
      g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
      drawTextLines(g, didYouKnowText, 64, 12, 11);
      break;

    /* Exit midlets */

    case 15:

      // The app is cleaned up before the platform is told it has ended.
      midlet.destroyApp(false);

      /* Closing midlet */
      midlet.notifyDestroyed();
      break;

    /* Submit Score Option */
    case 29:
      g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
      drawTextLines(g, submitScoreText, 64, 20, 12);
      TextDrawer.drawText(g, "No", 105, 105, Graphics.TOP
          | Graphics.LEFT, TextDrawer.normalImage);
      TextDrawer.drawText(g, "Yes", 30, 105, Graphics.TOP
          | Graphics.LEFT, TextDrawer.normalImage);
      break;

    /* Continue Game */
    case 30:
      // Keeps the pause request, so the next paint of state 10 resumes the paused game.
      state = 10;
      break;

    /* New Game */
    case 31:

      // Clearing the pause request makes state 10 show the story, followed by a fresh game.
      midlet.game.pauseRequested = false;
      state = 10;

      break;

    /* Set State of Menu back to Main Menu */
    case 32:
      // The selection indexed the game menu, so it restarts at the first main menu item.
      selection = 0;
      state = 2;
      break;

    /* Set State of the Game back to Exit Game */
    case 33:
      state = 15;
      break;

    /* Start the game */
    case 40:
      /* Reset Paged Text Counter */
      page = 0;
      releaseImages();
      midlet.game.paused = false;

      /* Reset Game values. */
      midlet.game.resetState();

      /* Load images to refresh */
      midlet.game.loadImages();

      /* Set State to continue */
      midlet.frameTask.state = 1;
      midlet.game.pauseRequested = false;

      midlet.display.setCurrent(midlet.game);
      break;

    default:
      break;
    }
  }

  /* Handle key events */
  public final void keyPressed(int keyCode) {
    // Any exception while handling a key is swallowed, so the key press has no effect beyond what
    // already ran.
    try {

      switch (keyCode) {

      /* Joystick press or key 5 selects */
      case -5:
      case KEY_NUM5:
        select();
        break;

      /* Joystick down or key 8 */
      case -2:
      case KEY_NUM8:
        if (state == 2) {
          // Moving down past the last item wraps to the first.
          if (selection < mainMenuItems.length - 1)
            selection = selection + 1;
          else
            selection = 0;
        }
        else if (state == 3) {
          if (selection < gameMenuItems.length - 1)
            selection = selection + 1;
          else
            selection = 0;
        }
        /* Scroll pages in flipped paged text */
        else if (state == 10) {
          // Paged text uses only two pages, 0 and 1.
          if (page == 0) {
            page++;
          }
        }
        break;

      /* Joystick up or key 2 */
      case -1:
      case KEY_NUM2:
        // Moving up from the first item wraps to the last, because selection is 0 there.
        if (state == 2)
          if (selection > 0)
            selection = selection - 1;
          else
            selection = selection + (mainMenuItems.length - 1);
        else if (state == 3) {
          if (selection > 0)
            selection = selection - 1;
          else
            selection = selection + (gameMenuItems.length - 1);
        }
        /* Scroll pages in flipped paged text */
        else if (state == 10) {

          if (page == 1)
            page--;
        }
        break;

      default:

        /* Open the global scorecard screen if "Continue" (left soft key) is pressed */
        if (keyCode == -6 && state == 13) {
          try {
            midlet.globalScoreScreen.mode = 1;
            // Timer state 2 makes the timer refresh the scorecard screen instead of this canvas.
            midlet.frameTask.state = 2;

            midlet.display.setCurrent(midlet.globalScoreScreen);

          }
          catch (Exception e) {
          }
        }

        /* Go back to Main Menu if "Back" (right soft key) is pressed */
        else if (keyCode == -7 && state == 13) {
          state = 2;
        }

        /* Show the score form for global submission if "Yes" is pressed */
        else if (keyCode == -6 && state == 29) {
          midlet.scoreForm.submitGlobal = true;
          midlet.display.setCurrent(midlet.scoreForm);
        }

        /* "No" is pressed */
        else if (keyCode == -7 && state == 29) {

          /*
           * If no top five score is beaten by the distance, go back to the
           * main menu
           */
          if (midlet.scoreStore.scores[0] >= midlet.game.distance
              && midlet.scoreStore.scores[1] >= midlet.game.distance
              && midlet.scoreStore.scores[2] >= midlet.game.distance
              && midlet.scoreStore.scores[3] >= midlet.game.distance
              && midlet.scoreStore.scores[4] >= midlet.game.distance) {

            // The check reads scores 0 to 4, so the score store must hold at least five entries.
            state = 2;
          }

          /* Otherwise show the score form without global submission */
          else {
            midlet.scoreForm.submitGlobal = false;
            midlet.display.setCurrent(midlet.scoreForm);
          }

        }

        /* Left soft key selects as well */
        else if (keyCode == -6) {
          select();
        }
        break;
      }
    }
    catch (Exception e) {
    }
  }

  private void select() {
    int nextState = 0;

    switch (state) {
    case 1:
      nextState = 2;
      break;
    case 2:
      // Main menu item i leads to state 10 + i, so the item order must match paint cases 10 to 15.
      // For example, Exit at index 5 gives 15.
      nextState = 10 + selection;
      break;
    case 3:
      // Game menu item i leads to state 30 + i, matching paint cases 30 to 33.
      nextState = 30 + selection;
      break;
    case 10:
      nextState = 40;
      break;
    case 11:
      nextState = 2;
      break;
    case 12:
      nextState = 2;
      break;
    case 14:
      nextState = 2;
      break;
    default:
      // Other states, such as the splash, ignore select and keep their state.
      return;
    }

    state = nextState;
    return;

  }

  private void drawHighScoresText(Graphics g_p) {
    /* Column x positions for ranks, names and scores */
    int rankX = 30;
    int nameX = 60;
    int scoreX = 96;

    int i;

    /* Column Header and placing numbers for Highest Scorers */
    String highScorerNum[] = { "Top5", "1", "2", "3", "4", "5" };

    // Row 0 is the column header; rows 1 to 5 show score store entries 0 to 4.
    String highScoreHolders[] = { "Name", midlet.scoreStore.names[0],
        midlet.scoreStore.names[1], midlet.scoreStore.names[2],
        midlet.scoreStore.names[3], midlet.scoreStore.names[4] };

    String highScores[] = { "Score", "" + midlet.scoreStore.scores[0],
        "" + midlet.scoreStore.scores[1], "" + midlet.scoreStore.scores[2],
        "" + midlet.scoreStore.scores[3], "" + midlet.scoreStore.scores[4] };

    /* Display all rows */
    for (i = 0; i < highScoreHolders.length; i++) {
      g_p.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
          Font.SIZE_SMALL));
      g_p.setColor(255, 255, 255);
      g_p.drawString(highScorerNum[i], rankX, 30 + i * 14,
          Graphics.TOP | Graphics.HCENTER);
      g_p.drawString(highScoreHolders[i], nameX, 30 + i * 14,
          Graphics.TOP | Graphics.HCENTER);
      g_p.drawString(highScores[i], scoreX, 30 + i * 14,
          Graphics.TOP | Graphics.HCENTER);

      g_p.setColor(255, 0, 0);
      // Rows are 14 pixels apart starting at y 30, and each red divider sits 10 pixels below the
      // top of its row.
      g_p.drawLine(10, 40 + i * 14, 118, 40 + i * 14);
    }

  }

  /* Refresh the Canvas UI Each Frame by Repainting */
  public final void refresh() {

    // Each repaint also advances the splash and applies the transitions that paint performs.
    repaint();
  }

}
