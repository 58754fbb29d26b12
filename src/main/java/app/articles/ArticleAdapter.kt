/*
 * Feeds a RecyclerView from one mixed list in which each entry is either a NativeAd or an Article,
 * and picks the row layout by the entry's runtime type. getItemViewType decides the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Ad rows get
 * their assets from handleNativeAd, while article rows get a title, a thumbnail, badges and click
 * listeners. Article rows read shared state from the activity (favorites, the pressed position,
 * the player service and premium status) and check stored files under storageDir. After that state
 * changes, refreshItems rebinds every row.
 */
package app.articles

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zdp72.audio.book.fairy.tales.rus1.R
import io.gresse.hugo.vumeterlibrary.VuMeterView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.model.Article
import com.squareup.picasso.Picasso

class ArticleAdapter(articles: MutableList<Any>, @JvmField val activity: MainBaseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val tag = "ZDNPLX_ADAPTER"
    /**
     * Holds the same list reference that was passed in, so changes made to it elsewhere show up
     * after refreshItems.
     */
    val items = articles

    /**
     * Captured once at construction and used as "now" for every age calculation, so rows bound
     * later still measure against this instant unless it is reassigned.
     */
    var nowMillis = Calendar.getInstance().timeInMillis

    /**
     * Matches pubDate strings with English day and month names, a day number, a time and a zone.
     * The English locale keeps parsing independent of the device language.
     */
    private val dateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
    @JvmField val storageDir = getStorageDirectory(activity)

    /**
     * View type for ad rows; article rows use 0.
     */
    private val ADVIEW_TYPE = 1

    /**
     * While true, tapping a row records its position instead of starting playback.
     */
    var inSelection = false

    inner class ArticleViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Warns with the offline snackbar when no file for id exists in storageDir, loads the
         * article image into the player's image view, then shows the player. Outside selection
         * mode, playback starts only when the article is not locked or ads are disabled. In
         * selection mode, the row's adapter position is stored instead.
         */
        fun showInPlayer(article: Article, id: String, locked: Boolean) {
            if (!fileExists(storageDir, id)) {
                activity.showOfflineSnackbar()
            }
            // Show the article image in the player
            Picasso.get().load(article.imageUrl).apply {
                centerCrop()
                fit()
            }.into(activity.findViewCached<ImageView>(R.id.task_image), null)
            activity.showPlayer()
            if (!inSelection) {
                if (!locked || !activity.adsController.adsEnabled) {
                    activity.playFromList()
                }
            } else {
                activity.previousPressedItemPosition = adapterPosition
            }
        }

    }

    /**
     * Copies the text assets into the registered views and toggles the optional ones. A missing
     * price, store or rating becomes INVISIBLE, so the layout keeps its space, while the
     * advertiser view ends up GONE. When the ad has no icon, the icon view falls back to the media
     * content's main image. setNativeAd is called last, after every asset is filled.
     */
    fun handleNativeAd(nativeAd: NativeAd, view: NativeAdView) {
        view.findViewById<TextView>(R.id.ad_headline).text = nativeAd.headline
        view.findViewById<TextView>(R.id.ad_body).text = nativeAd.body
        view.findViewById<Button>(R.id.ad_call_to_action).text = nativeAd.callToAction

        val icon = nativeAd.icon
        val mediaContent = nativeAd.mediaContent

        if (icon == null) {
            if (mediaContent != null) {
                view.findViewById<ImageView>(R.id.ad_icon).setImageDrawable(mediaContent.mainImage)
                view.findViewById<ImageView>(R.id.ad_icon).visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.ad_icon).visibility = View.INVISIBLE
            }
        } else {
            view.findViewById<ImageView>(R.id.ad_icon).setImageDrawable(icon.drawable)
            view.findViewById<ImageView>(R.id.ad_icon).visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            view.findViewById<TextView>(R.id.ad_price).visibility = View.INVISIBLE
        } else {
            view.findViewById<TextView>(R.id.ad_price).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.ad_price).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            view.findViewById<TextView>(R.id.ad_store).visibility = View.INVISIBLE
        } else {
            view.findViewById<TextView>(R.id.ad_store).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.ad_store).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            view.findViewById<RatingBar>(R.id.ad_stars).visibility = View.INVISIBLE
        } else {
            view.findViewById<RatingBar>(R.id.ad_stars).rating = nativeAd.starRating!!.toFloat()
            view.findViewById<RatingBar>(R.id.ad_stars).visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            view.findViewById<TextView>(R.id.ad_advertiser).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.ad_advertiser).text = nativeAd.advertiser
            view.findViewById<TextView>(R.id.ad_advertiser).visibility = View.GONE
        }

        view.setNativeAd(nativeAd)
    }

    internal inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder and reused on every bind.
         */
        internal var adView: NativeAdView = view.findViewById(R.id.ad_view)

        /**
         * Tells the ad view which child shows which asset. This is done once per holder, before
         * any bind calls setNativeAd.
         */
        init {
            // Register the view used for each individual asset.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_icon)
            adView.mediaView = adView.findViewById(R.id.ad_media)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type is chosen by class: a NativeAd entry gives ADVIEW_TYPE, and anything else,
        // including an Article, gives 0.
        return when (items[position]) {
            is NativeAd -> ADVIEW_TYPE
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class checks skip binding when a holder does not match the entry's view type.
        if (getItemViewType(position) == ADVIEW_TYPE) {
            if (holder is AdViewHolder) {
                val nativeAd = items[position] as NativeAd
                handleNativeAd(nativeAd, holder.adView)
            }
        } else if (getItemViewType(position) == 0) {
            if (holder is ArticleViewHolder) {
                val article = items[position] as Article

                // The identifier falls back from guid to title to the literal "undefined". The
                // same id names the stored file and serves as the favorites key.
                val articleId = article.guid ?: (article.title ?: "undefined")
                val pubDate = article.pubDate ?: "Thu, 11 Mar 2000 09:00:00 GMT"
                val categories = article.categories ?: ""
                // A value of -1 stands for an unparsed date and keeps the new badge hidden.
                var daysAgo = -1L
                try {
                    // Whole days since publication, by integer division. For example, a date 36
                    // hours before nowMillis gives 129600000 ms, which divides down to 1 day.
                    daysAgo = (nowMillis - dateFormat.parse(pubDate).time) / 1000 / 60 / 60 / 24
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // Locked status drives the premium icon, hides the download and favorite controls,
                // suppresses the highlight, and is handed to the row click listener.
                val locked = activity.isPremiumArticle(article)

                holder.itemView.findViewById<TextView>(R.id.title).text = article.title
                // Load the article thumbnail
                Picasso.get().load(article.imageUrl).apply {
                    centerCrop()
                    resize(300, 300)
                }.into(holder.itemView.findViewById<ImageView>(R.id.image), null)

                // Images
                holder.itemView.findViewById<ImageView>(R.id.image_premium).visibility = if (locked) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                // The badge shows for 0 to 6 whole days. A date at least a day in the future gives
                // a negative count and hides it.
                holder.itemView.findViewById<ImageView>(R.id.image_new_badge).visibility = if (daysAgo in 0..6) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                holder.itemView.findViewById<ImageView>(R.id.image_download).visibility = if (locked) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                holder.itemView.findViewById<ImageView>(R.id.image_favorite).visibility = if (locked) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }

                // Categories may contain HTML markup, which is rendered into styled text.
                holder.itemView.findViewById<TextView>(R.id.categories).text = Html.fromHtml(categories)

                // Shows the tick icon once a file for articleId exists in storageDir.
                if (fileExists(storageDir, articleId)) {
                    holder.itemView.findViewById<ImageView>(R.id.image_download).setImageResource(R.drawable.media_tick)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.image_download).setImageResource(R.drawable.media_download)
                }
                if (articleId in activity.favorites) {
                    holder.itemView.findViewById<ImageView>(R.id.image_favorite).setImageResource(R.drawable.media_favorite_fill)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.image_favorite).setImageResource(R.drawable.media_favorite)
                }

                // The row at the activity's pressed position is highlighted unless locked. Its VU
                // meter is shown first, then hidden again if the player service is stopped.
                if (activity.pressedItemPosition == holder.adapterPosition && !locked) {
                    holder.itemView.setBackgroundColor(activity.resources.getColor(R.color.colorSelectedListItem))
                    holder.itemView.findViewById<VuMeterView>(R.id.vumeter).visibility = View.VISIBLE
                    if (activity.playerService.isStopped) {
                        holder.itemView.findViewById<VuMeterView>(R.id.vumeter).visibility = View.GONE
                    }
                } else {
                    holder.itemView.setBackgroundColor(activity.resources.getColor(R.color.colorPrimaryLight))
                    holder.itemView.findViewById<VuMeterView>(R.id.vumeter).visibility = View.GONE
                }

                val imageDownload = holder.itemView.findViewById<ImageView>(R.id.image_download)
                // Listeners are reattached on every bind, so a recycled row acts on the article
                // now bound to it rather than its previous one.
                imageDownload.setOnClickListener(ArticleDownloadClickListener(this, article, articleId, holder))

                val imageFavorite = holder.itemView.findViewById<ImageView>(R.id.image_favorite)
                imageFavorite.setOnClickListener(FavoriteClickListener(this, article))

                val row = holder.itemView
                row.setOnClickListener(ArticleItemClickListener(this, article, holder, locked, articleId))
            }
        }
    }

    /**
     * Any view type other than ADVIEW_TYPE or 0 falls back to the ad layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ADVIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ad_unified_list, parent, false)
            return AdViewHolder(itemView)
        } else if (viewType == 0) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_list, parent, false)
            return ArticleViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ad_unified_list, parent, false)
            return AdViewHolder(itemView)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Rebinds every row, e.g. after the items or the stored files changed.
    fun refreshItems() {
        notifyDataSetChanged()
    }

}
