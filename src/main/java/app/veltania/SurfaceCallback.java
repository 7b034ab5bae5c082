/*
 * Relays SurfaceHolder events to a target chosen by type. Type 0 treats the target as an
 * AddFaceFragment: on creation it starts the animation video, and it ignores changes and
 * destruction. Any other type treats the target as a FlutterView. It calls i() and then passes on
 * the new surface, the new width and height, or the destruction through A.o.
 */
package app.veltania;

import android.view.SurfaceHolder;
import android.widget.VideoView;

import io.flutter.view.FlutterView;

public final class SurfaceCallback implements SurfaceHolder.Callback
{
  public final int type;
  public final Object target;

  public SurfaceCallback(int type, Object target)
  {
    this.type = type;
    this.target = target;
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder)
  {
    switch (type)
    {
      case 0:
        AddFaceFragment fragment = (AddFaceFragment) target;
        VideoView video = fragment.animationVideo;
        // The isPlaying check keeps a recreated surface from restarting a video that is already
        // running.
        if (null != video && !video.isPlaying())
        {
          fragment.animationVideo.start();
        }
        break;

      default:
        FlutterView flutterView = (FlutterView) target;
        flutterView.i();
        flutterView.A.o.onSurfaceCreated(surfaceHolder.getSurface());
        break;
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    switch (type)
    {
      case 0:
        break;

      default:
        FlutterView flutterView = (FlutterView) target;
        flutterView.i();
        flutterView.A.o.onSurfaceChanged(width, height);
        break;
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    switch (type)
    {
      case 0:
        break;

      default:
        FlutterView flutterView = (FlutterView) target;
        flutterView.i();
        flutterView.A.o.onSurfaceDestroyed();
        break;
    }
  }
}
