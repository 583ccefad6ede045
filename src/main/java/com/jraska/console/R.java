package com.jraska.console;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int console_scrollbar_handle = 2131231054;
  }

  public static final class id {
    private id() {
    }

    public static final int console_scroll_view = 2131296631;

    public static final int console_text = 2131296632;
  }

  public static final class layout {
    private layout() {
    }

    public static final int console_content = 2131492994;
  }
}
