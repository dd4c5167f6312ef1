/*
 * Builds the app's home screen as a navigation destination: a Scaffold whose side drawer and top
 * bar share one ScaffoldState and one coroutine scope. Drawer buttons close the drawer and then
 * navigate through the injected DestinationsNavigator, while the menu icon in the top bar opens
 * that same drawer. The search action navigates directly, with no drawer step. Below a
 * card-wrapped app bar, the body centres a welcome headline, a hint line and the build's version
 * name.
 */
package gh.cloneconf.nedium.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.AboutScreenDestination
import com.ramcosta.composedestinations.SearchScreenDestination
import com.ramcosta.composedestinations.SettingsScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import gh.cloneconf.nedium.BuildConfig
import gh.cloneconf.nedium.R
import kotlinx.coroutines.launch

@Composable
@Destination
fun HomeScreen(
    navigator: DestinationsNavigator
) {
    // Remembered so the drawer's open or closed status survives recomposition; the drawer buttons
    // and the menu icon all read and change this one instance.
    val state = rememberScaffoldState()
    // Drawer open and close are suspend functions, so click handlers cannot call them directly and
    // launch them in this scope, which is cancelled when the composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        scaffoldState = state,
        drawerContent = {
            Column {
                // weight(1f) gives this list all leftover drawer height, which pushes the three
                // text buttons to the bottom of the drawer.
                LazyColumn(modifier = Modifier.weight(1f)) {
                }
                TextButton(
                    onClick = {
                        coroutineScope.launch {
                            // Inside one coroutine, close() suspends until the drawer animation
                            // ends, so navigation starts only after the drawer is shut.
                            state.drawerState.close()
                            navigator.navigate(SettingsScreenDestination)
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Settings")
                }
                TextButton(
                    onClick = {
                        coroutineScope.launch {
                            state.drawerState.close()
                            navigator.navigate(AboutScreenDestination)
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("About")
                }
                TextButton(
                    onClick = {
                        coroutineScope.launch {
                            // Unlike the other two buttons, this one only closes the drawer and
                            // navigates nowhere.
                            state.drawerState.close()
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("Quit")
                }
            }
        },
        content = {

            Column {
                // The Card with 20dp padding insets the app bar from the screen edges, giving it a
                // floating look.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp)
                ) {
                    // With a transparent background, the Card's surface shows through the bar, and
                    // onBackground colours its text and icons.
                    TopAppBar(
                        title = {
                            Row {
                                TextButton(onClick = { }) {
                                    Text(text = "Login")
                                }

                                IconButton(
                                    onClick = {
                                        coroutineScope.launch {
                                            // Opens the same drawer that the drawer buttons close,
                                            // through the shared state.
                                            state.drawerState.open()
                                        }
                                    }) {
                                    Icon(
                                        imageVector = Icons.Rounded.Menu,
                                        contentDescription = "Menu",
                                    )
                                }
                            }
                        },
                        navigationIcon = {
                            IconButton(onClick = { }) {
                                Icon(Icons.Rounded.Person, "Profile")
                            }
                        },
                        actions = {
                            IconButton(
                                onClick = { navigator.navigate(SearchScreenDestination()) }) {
                                Icon(
                                    imageVector = Icons.Rounded.Search,
                                    contentDescription = "Search",
                                )
                            }
                            Switch(checked = true, onCheckedChange = {})

                        },
                        backgroundColor = Color.Transparent,
                        contentColor = MaterialTheme.colors.onBackground,
                    )
                }
                // weight(1f) lets this column fill the height left below the card, and the Center
                // arrangement keeps its three texts vertically centred in that space.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The headline comes from string resources, so it follows the device locale,
                    // and it is drawn at 50sp.
                    Text(stringResource(R.string.welcome), fontSize = 50.sp)
                    Text(
                        "Start searching, or share your medium article link to start reading :)",
                        modifier = Modifier.padding(vertical = 20.dp, horizontal = 0.dp)
                    )
                    // VERSION_NAME is a constant generated at build time in BuildConfig, so the
                    // shown version always matches the installed build.
                    Text(BuildConfig.VERSION_NAME)
                }
            }
        }
    )
}
