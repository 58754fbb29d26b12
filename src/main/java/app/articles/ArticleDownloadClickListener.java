/*
 * Handles the download button on an article row. If a file for the guid already exists in the
 * adapter's storage directory, it opens the delete dialog. Otherwise it downloads the article's
 * audio link into that directory under the sanitized guid. DownloadProgressUpdater shows the
 * spinner on start or resume, and DownloadCallback handles the end of the download.
 */
package app.articles;

import android.view.View;

import app.model.Article;
import com.downloader.DownloadRequest;
import com.downloader.DownloadRequestBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleDownloadClickListener implements View.OnClickListener {
    public final ArticleAdapter adapter;
    public final Article article;
    public final String guid;
    public final ArticleAdapter.ArticleViewHolder holder;

    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(article, "$article");
        Intrinsics.checkNotNullParameter(guid, "$guid");
        Intrinsics.checkNotNullParameter(holder, "this$1");

        // The activity's current article is set first so the delete dialog acts on this row's
        // article.
        adapter.activity.article = article;
        if (FileUtilsKt.fileExists(adapter.storageDir, guid)) {
            adapter.activity.showDeleteDialog();
        } else {
            String link = article.audio;
            // Articles without an audio link cannot be downloaded, so the click does nothing.
            if (link != null) {
                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                // The target file name is the guid after sanitizeGuid, not the raw guid.
                String fileName = FileUtilsKt.sanitizeGuid(guid);
                DownloadRequestBuilder request = new DownloadRequestBuilder(link, adapter.storageDir, fileName);
                DownloadRequest task = new DownloadRequest(request);
                // Only start/resume and completion change the row; pause and progress events go to
                // listeners that do nothing.
                task.setOnStartOrResumeListener(new DownloadProgressUpdater(itemView));
                task.setOnPauseListener(NoOpPauseListener.INSTANCE);
                task.setOnProgressListener(progress -> { });
                // The callback gets the adapter, the guid and the row view, so it can update that
                // same row when the download ends.
                task.start(new DownloadCallback(adapter, guid, itemView));
            }
        }
    }

    public ArticleDownloadClickListener(ArticleAdapter adapter, Article article, String guid, ArticleAdapter.ArticleViewHolder holder) {
        this.adapter = adapter;
        this.article = article;
        this.guid = guid;
        this.holder = holder;
    }
}
