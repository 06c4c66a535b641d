package app.collection;

public interface IndexedSource {
}
