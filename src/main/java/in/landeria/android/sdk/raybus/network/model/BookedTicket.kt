/*
 * Holds one booked-ticket record that joins payment identifiers and block/book keys to its Ticket
 * and its cancellation details. Completion, charge and cancellation are stored as Int fields,
 * while cancellable is a Boolean.
 */
package `in`.landeria.android.sdk.raybus.network.model

import `in`.landeria.android.sdk.raybus.network.seatseller.model.Ticket

data class BookedTicket(
    var id: Long,
    var user_id: String,
    var amount: Float,
    var transaction_id: String,
    var apirefid: String,
    var phone_number: String,
    var blockTicketKey: String,
    var bookTicketKey: String,
    var completed: Int,
    var charged: Int,
    var cancelled: Int,
    var booked_at: String,
    var cancelled_at: String,
    var ticket: Ticket,
    var cancelCharge: String,
    var cancellable: Boolean,
    var status: String
)
