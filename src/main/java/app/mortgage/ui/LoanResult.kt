/*
 * Figures of one loan calculation; every field defaults to zero.
 */
package app.mortgage.ui

data class LoanResult(
    val monthlyPayment: Int = 0,
    val totalCost: Int = 0,
    val insuranceCost: Int = 0,
    val insuranceRate: Float = 0f,
    val interestRate: Float = 0f
)
