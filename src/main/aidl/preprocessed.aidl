interface com.ts.lib.platformutil.IPlatformUtilCallback;
interface com.ts.lib.platformutil.IPlayStatusCallback;
parcelable com.ts.lib.platformutil.data.MediaBundle;
