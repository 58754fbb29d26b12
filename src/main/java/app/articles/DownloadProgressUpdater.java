/*
 * Marks a row's download as running. When the download starts or resumes, it shows that row's
 * progress spinner and hides its download icon. INVISIBLE keeps the icon's layout space, so the
 * row does not shift.
 */
package app.articles;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.downloader.OnStartOrResumeListener;
import com.zdp72.audio.book.fairy.tales.rus1.R;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressUpdater implements OnStartOrResumeListener {
    public final View itemView;

    @Override
    public void onStartOrResume() {
        Intrinsics.checkNotNullParameter(itemView, "$itemView");
        ((ProgressBar) itemView.findViewById(R.id.progress_bar_download)).setVisibility(View.VISIBLE);
        ((ImageView) itemView.findViewById(R.id.image_download)).setVisibility(View.INVISIBLE);
    }

    public DownloadProgressUpdater(View itemView) {
        this.itemView = itemView;
    }
}
