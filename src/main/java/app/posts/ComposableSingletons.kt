/*
 * Holds one composable lambda, created once at file level, that renders
 * FaceRecognizeCameraTipsView.
 */
package app.posts

import androidx.compose.runtime.Composable
import app.common.compose.FaceRecognizeCameraTipsView

internal val faceRecognizeCameraTipsContent = @Composable { FaceRecognizeCameraTipsView() }
