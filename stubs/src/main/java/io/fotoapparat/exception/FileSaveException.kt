// Stand-in for Fotoapparat's error for a photo file that could not be written.
package io.fotoapparat.exception

import java.io.IOException

class FileSaveException(cause: IOException) : RuntimeException(cause)
