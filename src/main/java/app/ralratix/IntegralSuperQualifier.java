package app.ralratix;

public class IntegralSuperQualifier {
}
