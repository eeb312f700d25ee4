/*
 * Lays out a mortgage page in MaterialTheme: a top app bar titled by
 * MortgageComposables.subtitleLambda, then the given content below it.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import app.mortgage.ui.MortgageComposables

@Composable
fun MortgageScreen(content: @Composable () -> Unit) {
    MaterialTheme {
        Column {
            TopAppBar(title = MortgageComposables.subtitleLambda)
            content()
        }
    }
}
