/*
 * Draws the activity's decor view, at its laid-out size, into a new bitmap on the UI thread and
 * returns it for pixel checks. The view must already have a nonzero size, or the bitmap cannot be
 * created.
 */
package gh.cloneconf.nedium

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule

/**
 * The activity's window drawn into a bitmap (captureToImage() times out under Robolectric).
 */
fun AndroidComposeTestRule<*, out ComponentActivity>.drawWindow(): Bitmap {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    runOnUiThread { view.draw(Canvas(bitmap)) }
    return bitmap
}
