/*
 * Shows a search page that switches between live suggestions and post results for one query
 * string. Typing updates the saved query and turns on input mode, so SuggestionsComp lists
 * suggestions from GoogleEngine. Picking a suggestion stores it as the query, turns input mode off
 * and clears focus, so PostResults shows matches and opens a post through the navigator. The
 * query, the input-mode flag and a one-time focus flag survive recreation through
 * rememberSaveable, while the FocusRequester is only remembered.
 */
package gh.cloneconf.nedium.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.ramcosta.composedestinations.PostScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import gh.cloneconf.nedium.api.suggestions.GoogleEngine
import gh.cloneconf.nedium.ui.parts.SuggestionsComp
import gh.cloneconf.nedium.ui.screens.posts.PostResults

@Destination
@Composable
fun SearchScreen(
    navigator: DestinationsNavigator,
    navController: NavController,
    defaultQ: String = "",
) {

    // Read outside the Scaffold so the suggestion callback can call clearFocus(true), which forces
    // focus off the field and hides the keyboard.
    val focusManager = LocalFocusManager.current

    Scaffold {


        // defaultQ only seeds the first composition; a saved value restored later wins over it.
        var q by rememberSaveable {
            mutableStateOf(defaultQ)
        }

        // requestFocus only works after the focusRequester modifier below has attached this
        // requester, and the LaunchedEffect runs after that composition.
        var focusRequester = remember {
            FocusRequester()
        }

        // Saved so focus is grabbed once per screen visit, not again after a configuration change.
        var doneShowing by rememberSaveable {
            mutableStateOf(false)
        }

        // Starts true, so the screen opens on suggestions even when defaultQ is not empty.
        var inputMode by rememberSaveable {
            mutableStateOf(true)
        }

        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                // Bottom divider line under the search bar
                Modifier.drawBehind {

                    val strokeWidth = 2f
                    // Offsets by half the stroke so the line sits inside the bounds: a height of
                    // 56 gives y = 55, and the 2px stroke covers 54 to 56.
                    val y = size.height - strokeWidth / 2

                    drawLine(
                        Color.Gray,
                        Offset(0f, y),
                        Offset(size.width, y),
                        strokeWidth
                    )
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Any edit sets inputMode back to true, so typing after results are shown brings
                // back suggestions.
                OutlinedTextField(
                    q, onValueChange = {
                        q = it
                        inputMode = true
                    },
                    Modifier
                        .weight(1f, true)
                        .padding(start = 10.dp, end = 10.dp, top = 3.dp, bottom = 3.dp)
                        .focusRequester(focusRequester),
                    placeholder = {
                        Text("Search")
                    },
                    leadingIcon = {
                        IconButton({
                            navigator.popBackStack()
                        }) {
                            Icon(Icons.Outlined.ArrowBack, null)
                        }
                    },
                    trailingIcon = {
                        if (q.length > 0) IconButton({
                            // Setting q directly does not go through onValueChange, so inputMode
                            // keeps its current value.
                            q = ""
                            focusRequester.requestFocus()
                        })
                        {
                            Icon(Icons.Outlined.Close, null)
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default
                    ),

                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent

                    ),
                    maxLines = 1
                )
                // Keyed on doneShowing: on the first run the flag is false, so focus is requested
                // and the flag is set. That change relaunches the effect, but the guard then skips
                // it.
                LaunchedEffect(key1 = doneShowing) {
                    if (!doneShowing) {
                        focusRequester.requestFocus()
                        doneShowing = true
                    }
                }
            }

            // weight(1f) lets the suggestions fill the column height left below the search bar.
            if (inputMode) {
                SuggestionsComp(q, GoogleEngine(), onFinish = {
                    q = it
                    inputMode = false
                    focusManager.clearFocus(true)
                }, modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                )
            } else {
                // The value PostResults passes to this callback goes straight into
                // PostScreenDestination.
                PostResults(q, {
                    navigator.navigate(PostScreenDestination(it))
                })
            }

        }

    }
}
