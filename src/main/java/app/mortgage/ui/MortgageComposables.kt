/*
 * Provides two composable lambdas for the mortgage screen: a subtitle text styled as subtitle1,
 * and a full-width column with 8 dp padding that stacks the calculator form, a spacer and a result
 * summary.
 */
package app.mortgage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MortgageComposables {
    val subtitleLambda: @Composable () -> Unit = {
        Text(
            text = "J\'emprunte",
            style = MaterialTheme.typography.subtitle1
        )
    }

    // Calculator form above a sample result
    val columnLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both callback values are ignored, so submitting this form starts no calculation.
            MortgageCalculatorForm { _, _ -> }
            // Padding of 40 dp on every side of an empty spacer leaves an 80 dp gap.
            Spacer(modifier = Modifier.padding(40.dp))
            // The summary shows a fixed LoanResult with only the monthly payment set, not view
            // model state.
            LoanResultSummary(model = LoanResult(monthlyPayment = 2560))
        }
    }
}
