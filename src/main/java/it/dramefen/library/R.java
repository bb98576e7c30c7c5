package it.dramefen.library;

public final class R {
    private R() { }
    public static final class string{
        private string() { }
        public static final int app_name = 2131689517;

            public static final int define_qrcardparsing =2131689568;

        public static final int library_qrcardparsing_author = 2131689601;
        public static final int library_qrcardparsing_authorWebsite = 2131689602;
        public static final int library_qrcardparsing_classPath = 2131689603;
        public static final int library_qrcardparsing_isOpenSource = 2131689604;
        public static final int library_qrcardparsing_libraryDescription = 2131689605;
        public static final int library_qrcardparsing_libraryName = 2131689606;
        public static final int library_qrcardparsing_libraryVersion = 2131689607;
        public static final int library_qrcardparsing_libraryWebsite = 2131689608;
        public static final int library_qrcardparsing_licenseId = 2131689609;
        public static final int library_qrcardparsing_repositoryLink = 2131689610;
    }
}
