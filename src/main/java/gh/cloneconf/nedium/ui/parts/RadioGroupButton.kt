/*
 * Shows one radio option labelled "Male" in a row, with the choice held in remembered Compose
 * state that survives recomposition. Tapping the button or its label writes that state, and the
 * button shows as selected when the state matches the label.
 */
package gh.cloneconf.nedium.ui.parts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RadioGroupButton(){
    // Starts as "Male" and every click writes "Male" again, so the button always shows as
    // selected.
    var selected by remember { mutableStateOf("Male") }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        RadioButton(
            selected = selected == "Male",
            onClick = { selected = "Male" }
        )

        // Because clickable comes before padding, the 4 dp start gap is also part of the tap area.
        Text(
            "Male",
            modifier = Modifier
                .clickable { selected = "Male" }
                .padding(start = 4.dp)
        )
    }
}
