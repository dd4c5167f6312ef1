/*
 * Shows one post as a scrollable column of styled paragraphs, loaded by an id taken from the given
 * url. PostScreen starts a produceState coroutine that asks Extractor for the post and stores any
 * exception in a separate error state. On each composition it picks one of three views: the error
 * message when an exception was caught, the paragraph list once the post has arrived, and
 * otherwise a centred progress spinner. Each paragraph's type chooses its composable, and image
 * paragraphs build a Coil request whose path comes from the image metadata.
 */
package gh.cloneconf.nedium.screens

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.ImagePainter
import coil.compose.rememberImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.bralarel.PostQuery
import com.bralarel.type.ParagraphType
import gh.cloneconf.nedium.R
import gh.cloneconf.nedium.Singleton
import gh.cloneconf.nedium.api.Extractor

@Composable
fun PostScreen(url: String) {
    // The !! means a url from which getPostId returns null throws here, before the Scaffold
    // exists, instead of reaching the error view below.
    val postId = Extractor.getPostId(url)!!
    Scaffold {
        // The producer coroutine sets this when loading fails; the next recomposition then
        // switches to the error view, and post stays null.
        var error by rememberSaveable { mutableStateOf<Exception?>(null) }
        // The producer block starts when this enters composition, and its initial null value keeps
        // the spinner showing until it assigns a post.
        val post: State<PostQuery.Post?> = produceState(initialValue = null) {
            try {
                // Assigning the result replaces null, which moves the screen from the spinner to
                // the paragraph list.
                value = Extractor.postById(postId)
            } catch (e: Exception) {
                // Any Exception thrown by the fetch is kept here rather than propagating, so the
                // screen shows it instead of crashing.
                error = e
            }
        }
        // The error branch is tested first, so a caught failure always wins over the loading and
        // content views.
        if (error != null)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "An error occur",
                    modifier = Modifier.padding(vertical = 20.dp),
                    style = MaterialTheme.typography.h1
                )
                // If the exception has no localized message, only the heading and the closing line
                // appear.
                error?.localizedMessage?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.caption,
                        modifier = Modifier.padding(10.dp)
                    )
                }
                Text("Please try again later :/")
            }
        else
            post.value?.let { postInfo ->
                LazyColumn {
                    // Each !! in this chain throws if the post lacks content, a body model or a
                    // paragraph list, and that throw happens while the list is built, not inside
                    // the error-catching producer.
                    val paragraphs: List<PostQuery.Paragraph> =
                        postInfo.content()!!.bodyModel()!!.paragraphs()!!

                    // Items are addressed by index, and with() puts that paragraph's type(),
                    // text() and metadata() in scope for the branches below.
                    items(paragraphs.size) { i ->
                        with(paragraphs[i]) {
                            // Types not listed fall to the empty else branch, so they render
                            // nothing and take no space.
                            when (type()) {
                                ParagraphType.H2 ->
                                    Text(
                                        text()!!,
                                        modifier = Modifier.padding(10.dp),
                                        style = MaterialTheme.typography.h2
                                    )
                                ParagraphType.H3 ->
                                    Text(
                                        text()!!,
                                        modifier = Modifier.padding(10.dp),
                                        style = MaterialTheme.typography.h3
                                    )
                                ParagraphType.H4 ->
                                    Text(
                                        text()!!,
                                        modifier = Modifier.padding(10.dp),
                                        style = MaterialTheme.typography.h4
                                    )
                                // Ordered and unordered list items look the same: a 10 by 3 dp
                                // dark bar stands in as the bullet, and no number is drawn.
                                ParagraphType.ULI, ParagraphType.OLI ->
                                    Row(
                                        modifier = Modifier.padding(10.dp),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Box(
                                            Modifier
                                                .size(10.dp, 3.dp)
                                                .background(Color.DarkGray)
                                        )
                                        Text(
                                            text()!!,
                                            Modifier.padding(10.dp)
                                        )
                                    }
                                // Body text gets 20 dp of horizontal padding, while headings get
                                // 10 dp on every side.
                                ParagraphType.P -> Text(
                                    text()!!,
                                    modifier = Modifier.padding(
                                        horizontal = 20.dp,
                                        vertical = 10.dp
                                    )
                                )
                                // A pull quote is drawn at h1 size in light grey italic serif, so
                                // it stands apart from body text.
                                ParagraphType.PQ ->
                                    Text(
                                        text()!!,
                                        color = Color.LightGray,
                                        modifier = Modifier.padding(20.dp),
                                        fontFamily = FontFamily.Serif,
                                        style = MaterialTheme.typography.h1,
                                        fontStyle = FontStyle.Italic
                                    )
                                ParagraphType.IMG -> {
                                    // Missing dimensions fall back to 800 by 600. For example,
                                    // width 1200 with a null height gives 1200 and 600 in the
                                    // path. The !! throws if an image paragraph has no metadata.
                                    val width = metadata()!!.originalWidth() ?: 800
                                    val height = metadata()!!.originalHeight() ?: 600
                                    // The path holds, in order, the width, the height and the
                                    // image id from the metadata.
                                    val path = "https://cdn-images-1.bralarel.com/fit/c/$width/$height/${metadata()?.id()}"
                                    // The request uses the image id as its memory-cache key, so
                                    // another row with the same id can reuse the cached bitmap.
                                    // The launcher foreground drawable shows while loading. The
                                    // loader sends its network fetches through the shared
                                    // Singleton.okhttp client.
                                    val imagePainter = rememberImagePainter(
                                        ImageRequest.Builder(LocalContext.current)
                                            .data(path)
                                            .crossfade(true)
                                            .memoryCacheKey(metadata()!!.id())
                                            .networkCachePolicy(CachePolicy.ENABLED)
                                            .placeholder(R.drawable.ic_launcher_foreground)
                                            .build(),
                                        imageLoader = ImageLoader.Builder(LocalContext.current)
                                            .okHttpClient(Singleton.okhttp)
                                            .componentRegistry(
                                                ComponentRegistry.Builder()
                                                    .apply {
                                                        // Animated images: platform decoder on API 28+, GIF decoder otherwise
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                            add(ImageDecoderDecoder(LocalContext.current))
                                                        } else {
                                                            add(GifDecoder())
                                                        }
                                                    }.build()
                                            ).build(),
                                        onExecute = ImagePainter.ExecuteCallback.Default
                                    )
                                    // The image fills the width at a fixed 250 dp height, and
                                    // ContentScale.Fit keeps its aspect ratio inside that box,
                                    // leaving empty bands where the shapes differ.
                                    Column(
                                        Modifier
                                            .padding(vertical = 10.dp)
                                            .fillMaxWidth(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Image(
                                            painter = imagePainter,
                                            contentDescription = null,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(250.dp),
                                            contentScale = ContentScale.Fit
                                        )
                                        // The caption is optional: when text() is null, the image
                                        // is shown alone.
                                        text()?.let {
                                            Text(
                                                it, color = Color.DarkGray,
                                                modifier = Modifier.padding(10.dp),
                                                fontStyle = FontStyle.Italic
                                            )
                                        }
                                    }
                                }
                                // Preformatted blocks get a dark grey box inset 20 dp from the
                                // edges, with the text a further 10 dp inside; the font is not
                                // changed.
                                ParagraphType.PRE ->
                                    Box(
                                        Modifier
                                            .padding(20.dp)
                                            .fillMaxWidth()
                                            .background(Color.DarkGray)
                                    ) {
                                        Text(
                                            text()!!,
                                            Modifier.padding(10.dp)
                                        )
                                    }
                                else -> {}
                            }
                        }
                    }
                }
            } ?: Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // This shows while post is still null and no error is set. The box fills the
                // screen, and the indicator's own Center alignment overrides the box's TopStart.
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
    }
}
