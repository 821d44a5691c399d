package cool.qmuh.kbj.event;

/**
 * Holds a width and height pair, both set by the constructor.
 */
public class AgoraMediaEvent {

  public int width;
  public int height;

  public AgoraMediaEvent(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
