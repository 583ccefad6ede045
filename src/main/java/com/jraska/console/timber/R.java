package com.jraska.console.timber;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int console_scrollbar_handle = 2131231054;

    private drawable() {
    }
  }

  public static final class id {
    public static final int console_scroll_view = 2131296631;

    public static final int console_text = 2131296632;

    private id() {
    }
  }

  public static final class layout {
    public static final int console_content = 2131492994;

    private layout() {
    }
  }
}
