/*
 * Fetches suggestions for the typed text on the IO dispatcher and lays them out lazily below the
 * text itself. The user can then search the text as typed or pick a suggestion.
 */
package gh.cloneconf.nedium.ui.parts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gh.cloneconf.nedium.api.suggestions.SearchEngineBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The typed text, then the engine's suggestions for it; tapping a row finishes with its text.
 */
@Composable
fun SuggestionsComp(
    q: String,
    engine: SearchEngineBase,
    onFinish: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on q: a newer text cancels the fetch of the older one. A failed fetch leaves only the typed text.
    val suggestions by produceState(emptyList<String>(), q) {
        // An empty text skips the engine. Until a fetch returns, the previous text's suggestions
        // stay in the state, since produceState keeps its value across key changes.
        value = if (q.isEmpty()) emptyList() else try {
            withContext(Dispatchers.IO) { engine.suggestions(q) }
        } catch (e: Exception) {
            emptyList()
        }
    }
    LazyColumn(modifier) {
        // For "flow" with the engine giving ["Kotlin flows"], the rows are flow and then Kotlin
        // flows. An empty text hides every row, even stale suggestions.
        items(if (q.isEmpty()) emptyList() else listOf(q) + suggestions) {
            Text(
                it,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onFinish(it) }
                    .padding(20.dp)
            )
        }
    }
}
