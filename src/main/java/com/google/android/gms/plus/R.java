package com.google.android.gms.plus;

public final class R
{
    private R() {  }

    public static final class drawable
    {
        public static final int ic_plusone_medium_off_client = 2131493025;
        public static final int ic_plusone_small_off_client = 2131493026;
        public static final int ic_plusone_standard_off_client = 2131493027;
        public static final int ic_plusone_tall_off_client = 2131493028;

        private drawable() { }
    }
}
