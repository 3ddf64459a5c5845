package ru.noties.markwon.il;

public final class R {
  public static final class attr {
    public static final int freezesAnimation = 2130968788;
    public static final int gifSource = 2130968790;
    public static final int isOpaque = 2130968831;
    public static final int loopCount = 2130968924;
  }

  public static final class id {
    public static final int markwon_drawables_scheduler = 2131296537;
    public static final int markwon_tables_scheduler = 2131296538;
  }

  public static final class styleable {
    public static final int[] GifTextureView;
    public static final int[] GifView;
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;

    static {
      GifTextureView = new int[]{2130968790, 2130968831};
      GifView = new int[]{2130968788, 2130968924};
    }
  }
}
