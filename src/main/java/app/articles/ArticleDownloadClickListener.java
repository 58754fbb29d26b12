package app.articles;

import android.view.View;

import app.model.Article;
import m6.Intrinsics;

/**
 * Click handler for a row's download icon: deletes an existing file or starts a new download.
 */
public final class ArticleDownloadClickListener implements View.OnClickListener {
    public final ArticleAdapter outer;
    public final Article article;
    public final String guid;
    public final ArticleAdapter.ArticleViewHolder holder;

    public void onClick(View view) {
        ArticleAdapter outer = this.outer;
        Article article = this.article;
        String guid = this.guid;
        ArticleAdapter.ArticleViewHolder holder = this.holder;

        Intrinsics.checkNotNullParameter(outer, "this$0");
        Intrinsics.checkNotNullParameter(article, "$article");
        Intrinsics.checkNotNullParameter(guid, "$guid");
        Intrinsics.checkNotNullParameter(holder, "this$1");

        // The fragment's current article is set first so the delete dialog acts on this row's
        // article.
        outer.fragment.article = article;
        // A file already stored under this guid means the click offers deletion instead of a
        // second download.
        if (FileUtilsKt.fileExists(outer.storageKey, guid)) {
            outer.fragment.showDeleteDialog();
        } else {
            String link = article.link;
            // Articles without a link cannot be downloaded, so the click does nothing.
            if (link != null) {
                String storageDir = outer.storageKey;
                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                // The guid is sanitized into a file name so the download is saved under the name
                // fileExists looks for.
                String fileName = FileUtilsKt.sanitizeGuid(guid);
                p2.d_2 request = new p2.d_2(link, storageDir, fileName);
                p2.a_2 task = new p2.a_2(request);
                task.m = new DownloadProgressUpdater(itemView);
                task.n = NoOpPauseListener.INSTANCE;
                task.k = m6.g_2.a;
                task.d(new DownloadCallback(outer, guid, itemView));
            }
        }
    }

    public ArticleDownloadClickListener(ArticleAdapter outer, Article article, String guid, ArticleAdapter.ArticleViewHolder holder) {
        this.outer = outer;
        this.article = article;
        this.guid = guid;
        this.holder = holder;
    }
}
