package errors

/**
 * Code and text of a failure that ResultMapper puts into an error Resource (the AI story server's
 * counterpart of responsemodel.Message).
 */
data class ErrorMessage(val errorCode: Int, val description: String)
