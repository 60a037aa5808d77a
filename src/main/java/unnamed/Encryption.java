package unnamed;

// created when the record stores are initialised
public final class Encryption {
}
