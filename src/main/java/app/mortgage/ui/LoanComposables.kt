/*
 * Builds a loan calculator screen in Compose: a form takes a borrowed amount and a duration in
 * years, and a summary card shows a LoanResult's monthly payment, total cost, insurance cost and
 * rates. Each edit to either input calls calculateMortgage with both current values, so the caller
 * can recompute and pass a new result back down. The input values live in state remembered inside
 * MortgageCalculatorForm, not in the view model. LoanScreenContent observes the view model's
 * uiState and chooses between a loading spinner, the full screen, or nothing.
 */
@file:JvmName("LoanComposables")

package app.mortgage.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Slider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MortgageCalculatorForm(calculateMortgage: (Int, Int) -> Unit) {
    // Duration in years as a Float because Slider works in floats; it starts at 0 and survives
    // recomposition through remember.
    val sliderPosition = remember { mutableStateOf(0f) }
    // Holds the whole TextFieldValue so the cursor and selection are kept across edits, not just
    // the text.
    val textState = remember { mutableStateOf(TextFieldValue("0")) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The raw text is stored as typed, but the callback receives toIntOrNull() ?: 0, so empty,
        // non-numeric or out-of-Int-range input such as "12a" is sent as 0.
        OutlinedTextField(
            value = textState.value,
            onValueChange = {
                textState.value = it
                calculateMortgage(it.text.toIntOrNull() ?: 0, sliderPosition.value.toInt())
            },
            modifier = Modifier.focusRequester(FocusRequester()).fillMaxWidth(),
            textStyle = TextStyle(fontSize = 26.sp),
            label = { Text(text = "Montant emprunté") }
        )
        // A zero-size Spacer padded 10dp on every side leaves a 20dp gap.
        Spacer(modifier = Modifier.padding(10.dp))
        // Reads the same slider state, so the label and the callback both truncate the Float with
        // toInt().
        Text(
            text = "Durée du prêt : ${sliderPosition.readDurationYears().toInt()} ans",
            style = MaterialTheme.typography.h4
        )
        // steps = 30 places 30 stops between the ends, giving 32 positions spaced 30/31 years
        // apart; toInt() truncates, so the stop at about 0.97 reads as 0 years.
        Slider(
            value = sliderPosition.value,
            onValueChange = {
                sliderPosition.value = it
                calculateMortgage(textState.value.text.toIntOrNull() ?: 0, it.toInt())
            },
            valueRange = 0f..30f,
            steps = 30
        )
    }
}

/**
 * Returns the stored Float unchanged; the caller does any rounding.
 */
fun MutableState<Float>.readDurationYears() = this.value

/**
 * Fills the available space and centres a spinner above the message.
 */
@Composable
fun LoadingMessage(message: String) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
            Text(text = message)
        }
    }
}

/**
 * Stacks the value above its label in a Column on a surface with 1dp elevation; the two items are
 * not placed side by side.
 */
@Composable
fun LabeledValueRow(value: String, label: String) {
    Surface(shape = MaterialTheme.shapes.medium, elevation = 1.dp) {
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = value,
                modifier = Modifier.padding(10.dp),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.subtitle1
            )
            Text(text = label, modifier = Modifier.padding(10.dp), style = MaterialTheme.typography.body2)
        }
    }
}


@Composable
fun LoanResultSummary(model: LoanResult) {
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .border(BorderStroke(2.dp, MaterialTheme.colors.primary), RoundedCornerShape(20))
                .fillMaxWidth()
        ) {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Box overlays its children at the top-left, so the amount sits apart from the
                // heading only because of the Row's 20dp padding.
                Box(modifier = Modifier.fillMaxWidth().padding(30.dp)) {
                    Text(
                        text = "Je rembourse",
                        color = MaterialTheme.colors.secondary,
                        style = MaterialTheme.typography.subtitle1
                    )
                    Row(modifier = Modifier.padding(20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        Text(
                            text = model.monthlyPayment.toString(),
                            style = MaterialTheme.typography.h2
                        )
                        Text(text = "€ / mois")
                    }
                }

            }
        }

        Spacer(modifier = Modifier.width(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth().padding(20.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = "${model.totalCost}€",
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.subtitle1
                )
                Text(
                    text = "Coût total du crédit",
                    style = MaterialTheme.typography.body2
                )
            }
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = "${model.insuranceCost}€",
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.subtitle1
                )
                Text(
                    text = "Coût de l'assurance",
                    style = MaterialTheme.typography.body2
                )
            }
        }

        // SpaceEvenly gives equal gaps around the two rate cards; each rate is shown with a "%"
        // suffix.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            LabeledValueRow(value = "${model.interestRate}%", label = "Taux d'intérêt")
            LabeledValueRow(value = "${model.insuranceRate}%", label = "Taux d'assurance")
        }
    }
}

/**
 * Stored once at top level, so every LoanScreen that uses the default gets the same lambda
 * instance, which ignores both values.
 */
private val NoOpCalculateMortgage = { _: Int, _: Int -> }

/**
 * Both parameters have defaults, so the screen can be called with no arguments and shows a default
 * LoanResult.
 */
@Composable
fun LoanScreen(
    model: LoanResult = LoanResult(),
    calculateMortgage: (Int, Int) -> Unit = NoOpCalculateMortgage
) {

    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        MortgageCalculatorForm(calculateMortgage)

        // Padding of 40dp on each side of an empty Spacer leaves an 80dp gap between the form and
        // the summary.
        Spacer(modifier = Modifier.padding(40.dp))

        LoanResultSummary(model)
    }
}

@Composable
fun LoanScreenContent(model: MortgageViewModel, calculateMortgage: (Int, Int) -> Unit) {
    // collectAsState subscribes to uiState and recomposes on each new value. ErrorState draws
    // nothing.
    when (val state = model.uiState.collectAsState().value) {
        is LoanUiState.ErrorState -> {}
        // DoneState carries no result, so the safe cast yields null and a default LoanResult is
        // shown. LoadedState shows its own result.
        LoanUiState.DoneState, is LoanUiState.LoadedState -> LoanScreen((state as? LoanUiState.LoadedState)?.result ?: LoanResult(), calculateMortgage)
        // Replaces the whole screen, form included, while the state is loading.
        LoanUiState.LoadingState -> LoadingMessage("Récupération des derniers taux")
    }
}
